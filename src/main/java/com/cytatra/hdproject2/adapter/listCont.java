package com.cytatra.hdproject2.adapter;

/**
 * One row of the MyBook table. _id mirrors the id column and is filled only by the full
 * constructor or setID.
 */
public class listCont {
	int _id;
	private String OrderId;
	private String VideoId;
	private String Music;
	private String Artist;
	private String PlayTime;
	private String VideoPic;
	
	public listCont(){
		
	}
	/**
	 * Arguments map in order to id, OrderId, VideoId, Music, Artist, PlayTime and VideoPic.
	 */
	public listCont(int olid, String opoint, String offset, String limi,
				String sip, String expval, String exprop) {
			_id = olid;
			OrderId = opoint;
			VideoId = offset;

			Music = limi;
			Artist = sip;
			
			PlayTime = expval;
			VideoPic = exprop;

		}

		/**
		 * Leaves _id at 0. addContact never writes _id, so this form fits rows that have not been
		 * stored yet; the database assigns id on insert.
		 */
		public listCont(String id, String dtm, String pts,

				String dty,String ptsh,String dtmh) {

			
			OrderId = id;
			VideoId = dtm;

			
			Music = pts;
			Artist = dty;
			
			PlayTime = ptsh;
			VideoPic = dtmh;

		
		}
		public String getArtist() {
			return Artist;
		}

		public String getVideoId() {
			return VideoId;
		}
		public int getID() {
			return this._id;
		}

		public String getMusic() {
			return Music;
		}

		public String getOrderId() {
			return OrderId;
		}
		public String getPlayTime() {
			return PlayTime;
		}

		public String getVideoPic() {
			return VideoPic;
		}

		public void setArtist(String ath) {
			this.Artist = ath;
		}

		public void setID(int olid) {

			this._id = olid;
		}

		public void setMusic(String limi) {
			this.Music = limi;
		}

		public void setOrderId(String opoint) {
			this.OrderId = opoint;
		}
		public void setPlayTime(String os) {
			this.PlayTime = os;
		}

		public void setVideoId(String offset) {
			this.VideoId = offset;
		}

		public void setVideoPic(String exprop) {
			this.VideoPic = exprop;
		}
}
