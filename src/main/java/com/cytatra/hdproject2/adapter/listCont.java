/*
 * Holds one row of the MyBook table. dbConn.getAllContacts builds each one with the empty
 * constructor and the setters, in column order. addContact reads it through the getters, keying on
 * VideoId.
 */
package com.cytatra.hdproject2.adapter;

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
	 * Copies all seven values, the id included, without checks.
	 */
	public listCont(int id, String orderId, String videoId, String music,
				String artist, String playTime, String videoPic) {
			_id = id;
			OrderId = orderId;
			VideoId = videoId;

			Music = music;
			Artist = artist;
			
			PlayTime = playTime;
			VideoPic = videoPic;

		}

		/**
		 * Leaves _id at its default of 0. addContact does not read the id, because the table
		 * assigns its own primary key.
		 */
		public listCont(String orderId, String videoId, String music,

				String artist,String playTime,String videoPic) {

			
			OrderId = orderId;
			VideoId = videoId;

			
			Music = music;
			Artist = artist;
			
			PlayTime = playTime;
			VideoPic = videoPic;

		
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

		public void setArtist(String artist) {
			this.Artist = artist;
		}

		/**
		 * getAllContacts passes the row's integer primary key here after parsing it from text.
		 */
		public void setID(int id) {

			this._id = id;
		}

		public void setMusic(String music) {
			this.Music = music;
		}

		public void setOrderId(String orderId) {
			this.OrderId = orderId;
		}
		public void setPlayTime(String playTime) {
			this.PlayTime = playTime;
		}

		public void setVideoId(String videoId) {
			this.VideoId = videoId;
		}

		public void setVideoPic(String videoPic) {
			this.VideoPic = videoPic;
		}
}
