/*
 * Shows one chapter of a book, or the results of a keyword search, as a list loaded from a JSON
 * web service, inside a sliding menu drawer. Every navigation step starts a fresh MainActivity
 * with string extras: bcode, bjang and fsizeint for a chapter, or uri for a search. onCreate reads
 * those extras to build mUrl, shows a loading dialog and starts a background thread. getLists
 * downloads into mResult and then messages the handler, which on the main thread parses the rows
 * into alist and hides the dialog. Text-to-speech reads readingstr, which is built during that
 * parse.
 */
package com.cytatra.hdproject2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cytatra.hdproject2.adapter.CDialog;
import com.cytatra.hdproject2.adapter.CustomAdapter;
import com.cytatra.hdproject2.adapter.DataInfo;
import com.cytatra.hdproject2.adapter.dbConn;
import com.cytatra.hdproject2.adapter.listCont;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import net.simonvt.menudrawer.MenuDrawer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextToSpeech.OnInitListener so the engine created in onResume can report back to
 * onInit.
 */
public class MainActivity extends Activity implements TextToSpeech.OnInitListener{


	/**
	 * Ad unit id handed to the banner AdView that onCreate builds in code.
	 */
	private static final String MY_AD_UNIT_ID ="YOUR_AD_UNIT_ID" ;
	private AdView adView;

	/**
	 * Has 67 slots so that book codes 1 to 66 index it directly, with slot 0 left as an empty
	 * string. It is static, so showActionMenu reads it as MainActivity.items, and it is refilled
	 * by every onCreate.
	 */
	public static final String[] items=new String[67];

	/**
	 * in_bc and in_bj are the book code and chapter number of the current screen. They default to
	 * 1 and 1 and are overwritten from the launch intent's extras.
	 */
	int in_bc,in_bj,in_bv;
	/**
	 * Static font-size value. It is carried to each new instance through the "fsizeint" extra and
	 * set from the SeekBar's progress, which runs from 0 to 10.
	 */
	public static float fsizeint=2;
	/**
	 * True while a chapter is shown, and false once onCreate sees a search ("uri") extra.
	 */
	public static Boolean schtype = true;

	/**
	 * Bundle keys read back in onCreate when the activity is recreated from saved state.
	 */
	private static final String STATE_ACTIVE_POSITION = "com.cytatra.hdproject2.MainActivity.activePosition";
	private static final String STATE_CONTENT_TEXT = "com.cytatra.hdproject2.MainActivity.contentText";

	private MenuDrawer mMenuDrawer;
	/**
	 * -1 means no position has been restored.
	 */
	private int mActivePosition = -1;
	private String mContentText;
	RelativeLayout banner_d;

	CustomAdapter cAdapter;

	ArrayList<DataInfo> alist;
	ListView listview,cat_list;
	SeekBar fsize;
	Button morebtn,voicebtn,prev_book,next_book;
	Context mContext;
	/**
	 * Starting SeekBar progress, taken as the integer part of fsizeint.
	 */
	int nsize;

	dbConn localDatabaseHandler = null;
	listCont favoriteRow = null;
	/**
	 * 1-based row to scroll to after loading; 0 means no scrolling.
	 */
	int in_bjul = 0;

	/**
	 * Builds one "Chapter n" entry per chapter, using lastj for the count. Tapping an entry
	 * relaunches this activity at that chapter. For example, intdata "1" gives lastj[1] = 50
	 * entries, and tapping the third sends bjang "3".
	 */
	private void showChapterList(String intdata){
		AlertDialog.Builder alert;
		alert = new AlertDialog.Builder(this);



		String[] listup;

		// Kept in the tmpInt field because the click listener reads it after this method has
		// returned.
		tmpInt=Integer.parseInt(intdata);
		alert.setTitle(""+items[tmpInt]);

		// Callers pass codes from 1 to 66, so the array length is at least 1.
		listup = new String[lastj[tmpInt]];


		for(int i = 0; i < lastj[tmpInt];i++){
			listup[i]="Chapter "+(i+1);
		}

		alert.setItems(listup,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				Bundle localBundle = new Bundle();

				localBundle.putString("bcode", ""+tmpInt);
				localBundle.putString("bjang", ""+(item+1));

localBundle.putString("fsizeint", ""+fsizeint);
				Intent newIntent = new Intent(mContext,MainActivity.class);
				
				newIntent.putExtras(localBundle);
				mContext.startActivity(newIntent);
				// Finishing here means the new chapter replaces this screen instead of stacking on
				// top of it.
				finish();
			}
		});
		alert.show();
	}




	/**
	 * Holds the tapped position minus one, so the dialog listener can read it later; each use adds
	 * the 1 back.
	 */
	int pintdata;
	/**
	 * Offers share, copy and favorite actions for one list row. The chosen row is
	 * alist.get(pintdata + 1), which is the tapped position.
	 */
	private void showActionMenu(String intdata){

		pintdata=Integer.parseInt(intdata);
		AlertDialog.Builder alert;
		alert = new AlertDialog.Builder(this);

		alert.setTitle("Select to action.");
		String items[] = { "Share quote","Save text to clipboard","add favorite"};
		alert.setItems(items,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item){
				// The row's own book code: search results come from many books.
				int tmpInt2=Integer.parseInt(alist.get(pintdata+1).getSource());
				// Share: the subject is the book name followed by the row's getMtype and getData2
				// values joined by a colon, and the body is getData.
				if(item==0){

					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					String[] recipients = new String[]{""};
					emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, MainActivity.items[tmpInt2]+" "+alist.get(pintdata+1).getMtype()+":"+alist.get(pintdata+1).getData2());
					emailIntent.putExtra(Intent.EXTRA_TEXT, ""+alist.get(pintdata+1).getData() );
					emailIntent.setType("text/plain");
					startActivity(Intent.createChooser(emailIntent, "Share quote"));

					Toast.makeText(mContext, "Share quote.", 1500).show();
				}else if(item==1){
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(alist.get(pintdata+1).getData());

					Toast.makeText(mContext, "Save text to clipboard.", 1500).show();
				}else if(item==2){

					// The same "book mtype:data2" label serves as the duplicate key, so a row
					// whose label already exists in the database is not added a second time.
					int lcnt = localDatabaseHandler.countVideoId(MainActivity.items[tmpInt2]+" "+alist.get(pintdata+1).getMtype()+":"+alist.get(pintdata+1).getData2());
					favoriteRow = new listCont(""+pintdata,MainActivity.items[tmpInt2]+" "+alist.get(pintdata+1).getMtype()+":"+alist.get(pintdata+1).getData2(),
							alist.get(pintdata+1).getMtype(),alist.get(pintdata+1).getData2(),
							alist.get(pintdata+1).getSource(),alist.get(pintdata+1).getData());

					// When a match exists, nothing is written and no toast appears. The handler is
					// closed either way.
					if (lcnt<=0){
						localDatabaseHandler.addContact(favoriteRow);

						Toast.makeText(mContext, "add to favorite.", 1500).show();
					}
					localDatabaseHandler.close();
				}

			}
		});
		alert.show();
	}




	/**
	 * Raw JSON body. It is written on the download thread and read by setListView on the main
	 * thread after the handler's message, which gives the order the two steps need.
	 */
	String mResult="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mActivePosition = savedInstanceState.getInt(STATE_ACTIVE_POSITION);
			mContentText = savedInstanceState.getString(STATE_CONTENT_TEXT);
		}
		// The activity layout becomes the drawer's content and left_menu becomes the sliding menu.
		// Full-screen touch mode lets a swipe anywhere open the drawer.
		mMenuDrawer = MenuDrawer.attach(this);
		mMenuDrawer.setContentView(R.layout.activity_main);
		mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
		mMenuDrawer.setMenuView(R.layout.left_menu);

		// getActionBar is used only on Ice Cream Sandwich and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		mContext=this;
		localDatabaseHandler = new dbConn(mContext);

		// Returning true for a SeekBar keeps drags on the font-size slider from being taken as
		// drawer swipes.
		mMenuDrawer.setOnInterceptMoveEventListener(new MenuDrawer.OnInterceptMoveEventListener() {

			@Override
			public boolean isViewDraggable(View v, int dx, int x, int y) {
				return v instanceof SeekBar;
			}

		});
		morebtn = (Button) findViewById(R.id.morebtn);

		morebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMenuDrawer.openMenu();
			}
		});




		// Drawer list of 68 rows. Row 0 opens a random chapter, row 1 opens favorites, and rows 2
		// to 67 are books 1 to 66.
		ListView bookList = (ListView) findViewById(R.id.list);
		
		ArrayList<String> listNames = new ArrayList<String>();

listNames.add(""+getString(R.string.booknm_s));
listNames.add(""+getString(R.string.booknm_w));


		// Slot 0 stays empty so that the array index equals the book code sent in the "bcode"
		// extra.
		items[0]="";
		items[1]=""+getString(R.string.booknm_1);
		items[2]=""+getString(R.string.booknm_2);
		items[3]=""+getString(R.string.booknm_3);
		items[4]=""+getString(R.string.booknm_4);
		items[5]=""+getString(R.string.booknm_5);
		items[6]=""+getString(R.string.booknm_6);
		items[7]=""+getString(R.string.booknm_7);
		items[8]=""+getString(R.string.booknm_8);
		items[9]=""+getString(R.string.booknm_9);
		items[10]=""+getString(R.string.booknm_10);
		items[11]=""+getString(R.string.booknm_11);
		items[12]=""+getString(R.string.booknm_12);
		items[13]=""+getString(R.string.booknm_13);
		items[14]=""+getString(R.string.booknm_14);
		items[15]=""+getString(R.string.booknm_15);
		items[16]=""+getString(R.string.booknm_16);
		items[17]=""+getString(R.string.booknm_17);
		items[18]=""+getString(R.string.booknm_18);
		items[19]=""+getString(R.string.booknm_19);
		items[20]=""+getString(R.string.booknm_20);
		items[21]=""+getString(R.string.booknm_21);
		items[22]=""+getString(R.string.booknm_22);
		items[23]=""+getString(R.string.booknm_23);
		items[24]=""+getString(R.string.booknm_24);
		items[25]=""+getString(R.string.booknm_25);
		items[26]=""+getString(R.string.booknm_26);
		items[27]=""+getString(R.string.booknm_27);
		items[28]=""+getString(R.string.booknm_28);
		items[29]=""+getString(R.string.booknm_29);
		items[30]=""+getString(R.string.booknm_30);
		items[31]=""+getString(R.string.booknm_31);
		items[32]=""+getString(R.string.booknm_32);
		items[33]=""+getString(R.string.booknm_33);
		items[34]=""+getString(R.string.booknm_34);
		items[35]=""+getString(R.string.booknm_35);
		items[36]=""+getString(R.string.booknm_36);
		items[37]=""+getString(R.string.booknm_37);
		items[38]=""+getString(R.string.booknm_38);
		items[39]=""+getString(R.string.booknm_39);
		items[40]=""+getString(R.string.booknm_40);
		items[41]=""+getString(R.string.booknm_41);
		items[42]=""+getString(R.string.booknm_42);
		items[43]=""+getString(R.string.booknm_43);
		items[44]=""+getString(R.string.booknm_44);
		items[45]=""+getString(R.string.booknm_45);
		items[46]=""+getString(R.string.booknm_46);
		items[47]=""+getString(R.string.booknm_47);
		items[48]=""+getString(R.string.booknm_48);
		items[49]=""+getString(R.string.booknm_49);
		items[50]=""+getString(R.string.booknm_50);
		items[51]=""+getString(R.string.booknm_51);
		items[52]=""+getString(R.string.booknm_52);
		items[53]=""+getString(R.string.booknm_53);
		items[54]=""+getString(R.string.booknm_54);
		items[55]=""+getString(R.string.booknm_55);
		items[56]=""+getString(R.string.booknm_56);
		items[57]=""+getString(R.string.booknm_57);
		items[58]=""+getString(R.string.booknm_58);
		items[59]=""+getString(R.string.booknm_59);
		items[60]=""+getString(R.string.booknm_60);
		items[61]=""+getString(R.string.booknm_61);
		items[62]=""+getString(R.string.booknm_62);
		items[63]=""+getString(R.string.booknm_63);
		items[64]=""+getString(R.string.booknm_64);
		items[65]=""+getString(R.string.booknm_65);
		items[66]=""+getString(R.string.booknm_66);

		// Same names in the same order as items, shifted down two rows by the fixed entries above.
		listNames.add(""+getString(R.string.booknm_1));
		listNames.add(""+getString(R.string.booknm_2));
		listNames.add(""+getString(R.string.booknm_3));
		listNames.add(""+getString(R.string.booknm_4));
		listNames.add(""+getString(R.string.booknm_5));
		listNames.add(""+getString(R.string.booknm_6));
		listNames.add(""+getString(R.string.booknm_7));
		listNames.add(""+getString(R.string.booknm_8));
		listNames.add(""+getString(R.string.booknm_9));
		listNames.add(""+getString(R.string.booknm_10));
		listNames.add(""+getString(R.string.booknm_11));
		listNames.add(""+getString(R.string.booknm_12));
		listNames.add(""+getString(R.string.booknm_13));
		listNames.add(""+getString(R.string.booknm_14));
		listNames.add(""+getString(R.string.booknm_15));
		listNames.add(""+getString(R.string.booknm_16));
		listNames.add(""+getString(R.string.booknm_17));
		listNames.add(""+getString(R.string.booknm_18));
		listNames.add(""+getString(R.string.booknm_19));
		listNames.add(""+getString(R.string.booknm_20));
		listNames.add(""+getString(R.string.booknm_21));
		listNames.add(""+getString(R.string.booknm_22));
		listNames.add(""+getString(R.string.booknm_23));
		listNames.add(""+getString(R.string.booknm_24));
		listNames.add(""+getString(R.string.booknm_25));
		listNames.add(""+getString(R.string.booknm_26));
		listNames.add(""+getString(R.string.booknm_27));
		listNames.add(""+getString(R.string.booknm_28));
		listNames.add(""+getString(R.string.booknm_29));
		listNames.add(""+getString(R.string.booknm_30));
		listNames.add(""+getString(R.string.booknm_31));
		listNames.add(""+getString(R.string.booknm_32));
		listNames.add(""+getString(R.string.booknm_33));
		listNames.add(""+getString(R.string.booknm_34));
		listNames.add(""+getString(R.string.booknm_35));
		listNames.add(""+getString(R.string.booknm_36));
		listNames.add(""+getString(R.string.booknm_37));
		listNames.add(""+getString(R.string.booknm_38));
		listNames.add(""+getString(R.string.booknm_39));
		listNames.add(""+getString(R.string.booknm_40));
		listNames.add(""+getString(R.string.booknm_41));
		listNames.add(""+getString(R.string.booknm_42));
		listNames.add(""+getString(R.string.booknm_43));
		listNames.add(""+getString(R.string.booknm_44));
		listNames.add(""+getString(R.string.booknm_45));
		listNames.add(""+getString(R.string.booknm_46));
		listNames.add(""+getString(R.string.booknm_47));
		listNames.add(""+getString(R.string.booknm_48));
		listNames.add(""+getString(R.string.booknm_49));
		listNames.add(""+getString(R.string.booknm_50));
		listNames.add(""+getString(R.string.booknm_51));
		listNames.add(""+getString(R.string.booknm_52));
		listNames.add(""+getString(R.string.booknm_53));
		listNames.add(""+getString(R.string.booknm_54));
		listNames.add(""+getString(R.string.booknm_55));
		listNames.add(""+getString(R.string.booknm_56));
		listNames.add(""+getString(R.string.booknm_57));
		listNames.add(""+getString(R.string.booknm_58));
		listNames.add(""+getString(R.string.booknm_59));
		listNames.add(""+getString(R.string.booknm_60));
		listNames.add(""+getString(R.string.booknm_61));
		listNames.add(""+getString(R.string.booknm_62));
		listNames.add(""+getString(R.string.booknm_63));
		listNames.add(""+getString(R.string.booknm_64));
		listNames.add(""+getString(R.string.booknm_65));
		listNames.add(""+getString(R.string.booknm_66));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_list, listNames);
		bookList.setAdapter(adapter);
		bookList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Row 0 picks a random book and chapter.
				if ( position==0 ){
					// random book and chapter
					Bundle localBundle = new Bundle();
					Random rand = new Random();
					
					
					// nextInt(66) + 1 gives a book from 1 to 66, and the chapter is drawn from 1
					// to lastj[book]. For example, book 19 has lastj 150, so chapters 1 to 150 are
					// possible.
					int randTmp=rand.nextInt(66)+1;
					localBundle.putString("bcode", ""+randTmp);
					int randTmp2=rand.nextInt(lastj[randTmp])+1;
					localBundle.putString("bjang", ""+randTmp2);
					localBundle.putString("fsizeint", ""+fsizeint);
					Intent newIntent = new Intent(mContext,MainActivity.class);
					
					newIntent.putExtras(localBundle);
					mContext.startActivity(newIntent);
					finish();					
				}else if ( position==1 ){
					Intent newIntent = new Intent(mContext,favorite.class);
					mContext.startActivity(newIntent);
	            	
	            }else{

	            	// position - 1 turns the drawer row into a book code; for example, row 2
	            	// becomes book "1".
	            	showChapterList(""+(position-1));
	            }
			}

		});

		// Result list backed by alist through CustomAdapter; setListView refills it after each
		// download.
		listview = (ListView) findViewById(R.id.cat_list);
		alist = new ArrayList<DataInfo>();
		cAdapter = new CustomAdapter(this, R.layout.list_detail, alist);
		listview.setAdapter(cAdapter);

		listview.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The -1 here is undone by the +1 inside showActionMenu.
				showActionMenu(""+(position-1));
			}
		});

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) { }
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { 

			}
		});

		// Ad container. It stays GONE until an ad has loaded.
		banner_d=(RelativeLayout) findViewById(R.id.banner_d);
		final TextView SchKeyword = (TextView) findViewById(R.id.SearchKeyword);
		SchKeyword.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter key starts a search
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN){

					InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					mInputMethodManager.hideSoftInputFromWindow(SchKeyword.getWindowToken(), 0);
					String tkeysz;
					tkeysz=SchKeyword.getText().toString();

					try {
						// Percent-encodes the keyword as UTF-8 so it can go into the query string
						// of the search URL.
						tkeysz=URLEncoder.encode(tkeysz, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					tkeysz=tkeysz.replace(" ", "%20");
					SchKeyword.clearFocus();

					Bundle localBundle = new Bundle();
					// A search opens a new instance with only the "uri" extra. This screen is not
					// finished, so Back returns to the chapter.
					localBundle.putString("uri", ""+tkeysz);
					Intent newIntent = new Intent(mContext,MainActivity.class);						
					newIntent.putExtras(localBundle);
					mContext.startActivity(newIntent);

					return true;
				}
				return false;
			}
		});
		// Defaults for a launch without a "bjang" extra, such as the first start: book 1, chapter
		// 1, size 2.
		mUrl="http://bible-api.example/bible/json_export.php?bver=2&bcode=1&bjang=1";
		in_bc=1;
		in_bj=1;
		in_bv=2;
		nsize=2;
		// A "bjang" extra alone switches to chapter mode, so "bcode" and "fsizeint" must come with
		// it as numeric strings. Every sender in this class puts all three.
		if(getIntent().getStringExtra("bjang")!= null){
			String bc=getIntent().getStringExtra("bcode");
			String bj=getIntent().getStringExtra("bjang");
			String fs=getIntent().getStringExtra("fsizeint");

			in_bc=Integer.parseInt(bc);
			in_bj=Integer.parseInt(bj);
			fsizeint=Float.parseFloat(fs);
// The cast truncates, so 3.0 becomes progress 3. Values set from the SeekBar are already whole
// numbers.
nsize=(int) fsizeint;
			mUrl="http://bible-api.example/bible/json_export.php?bver=2&bcode="+bc+"&bjang="+bj;
		}

		fsize = (SeekBar) findViewById(R.id.sizeSeekBar);

		prev_book = (Button) findViewById(R.id.prev_book);
		next_book = (Button) findViewById(R.id.next_book);

		TextView toptlt = (TextView) findViewById(R.id.toptlt);
		toptlt.setText(""+items[in_bc]+" Chapter "+in_bj);
		schtype=true;

		// Checked after the chapter setup, so a search replaces both the URL and the title. Prev
		// and next buttons are hidden because search results have no chapter order.
		if(getIntent().getStringExtra("uri")!= null){
			toptlt.setText(getString(R.string.schresult)+" "+getIntent().getStringExtra("uri"));
			mUrl="http://bible-api.example/bible/json_export.php?bver=2&scht="+getIntent().getStringExtra("uri");
			schtype=false;
			prev_book.setVisibility(View.INVISIBLE);
			next_book.setVisibility(View.INVISIBLE);
		}

		in_bjul=0;
		// Optional extra that makes setListView scroll to this 1-based row.
		if(getIntent().getStringExtra("bjul")!= null){
			in_bjul=Integer.parseInt(getIntent().getStringExtra("bjul"));
		}

		// The dialog stays up until the handler's message after the download attempt, which calls
		// hideLoading.
		CDialog.hideLoading();
		CDialog.showLoading(this);
		createThreadAndDialog();

		voicebtn = (Button) findViewById(R.id.voicebtn);
		voicebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// _ttsActive turns true when speech starts and is cleared only by this stop dialog
				// or onPause. It stays true after speech finishes on its own, so the next tap
				// offers to stop.
				if(_ttsActive){
					
					
					new AlertDialog.Builder( mContext )
					.setTitle("Titel")
					.setMessage("Do you really want to stop audio?")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {



				                try {
									if(_tts!=null){
										_tts.stop();
										_ttsActive=false;
									}

								} catch (Exception e) { 
								}
				                
									




						}})
					.setNegativeButton(android.R.string.no, null).show();
				                	
					
					
				}else{
					
					
					
					new AlertDialog.Builder( mContext )
					.setTitle("Titel")
					.setMessage("Do you really want to read bible?")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
			        	{

			        		// _tts exists by now because onResume creates it. QUEUE_FLUSH drops
			        		// any speech still queued before reading readingstr.
			        		_tts.setLanguage(Locale.US);
			    	        _ttsActive=true;
			        		_tts.speak(readingstr, TextToSpeech.QUEUE_FLUSH, null);
			        		
			        		
			        	}

			            
						}})
						.setNegativeButton(android.R.string.no, null).show();
					
					
				}
				


			}						
		});


		prev_book.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves only within the current book. At chapter 1 the target is 0, so a toast
				// appears and nothing is launched.
				int tempInt=in_bj-1;

				if(tempInt<1){
					Toast.makeText(mContext, "already First Page.", 2000).show();
				}else{
					Bundle localBundle = new Bundle();			
					localBundle.putString("bcode", ""+in_bc);
					localBundle.putString("bjang", ""+tempInt);
					localBundle.putString("fsizeint", ""+fsizeint);					
					Intent newIntent = new Intent(mContext,MainActivity.class);					
					newIntent.putExtras(localBundle);
					mContext.startActivity(newIntent);
					finish();
				}
			}						
		});

		next_book.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Capped by lastj for the current book. For example, book 1 at chapter 50 gives 51
				// > 50, so a toast appears.
				int tempInt=in_bj+1;
				if(tempInt>lastj[in_bc]){
					Toast.makeText(mContext, "already Last Page.", 2000).show();
				}else{
					Bundle localBundle = new Bundle();			
					localBundle.putString("bcode", ""+in_bc);
					localBundle.putString("bjang", ""+tempInt);
					localBundle.putString("fsizeint", ""+fsizeint);			
					Intent newIntent = new Intent(mContext,MainActivity.class);					
					newIntent.putExtras(localBundle);
					mContext.startActivity(newIntent);
					finish();	
				}									
			}
		});

		// The banner is built in code and added to banner_d, which becomes visible only in
		// onAdLoaded. After a failed load the container stays hidden.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(MY_AD_UNIT_ID);
banner_d.setVisibility(View.GONE);
		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
			// we will set the visibility of adLayout to VISIBLE after the Ad is completely loaded
				banner_d.setVisibility(View.VISIBLE);
			}
			public void onAdFailedToLoad(int errorcode)
			{
			}
			});		banner_d.addView(adView);

		// Initiate a generic request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load the adView with the ad request.
		adView.loadAd(adRequest);
		
		// Range 0 to 10, starting at nsize. Each change stores the progress in the static fsizeint
		// and redraws the list rows.
		fsize.setMax(10);
		fsize.setProgress(nsize);
		fsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {	
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				fsizeint= progress;				
				cAdapter.notifyDataSetChanged();
			}
		});		
	}


	// fills the list once the download thread has finished
	public Handler handler = new Handler() {
		// The handler is created on the main thread as a field initializer, so this runs on the UI
		// thread, where setListView may touch views.
		@Override
		public void handleMessage(Message msg) {
			setListView();
			CDialog.hideLoading();
			// Clears any further queued message 0 so the list is not rebuilt twice.
			handler.removeMessages(0);
		}
	};

	/**
	 * Only starts the worker thread; onCreate shows the loading dialog before calling it.
	 */
	void createThreadAndDialog(){

		Thread thd = new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					// Any failure while fetching is swallowed. getLists still sends its message,
					// so the loading dialog goes and the list stays empty.
					getLists();
				}
				catch( Exception e ){
				}
				try {
					// The sleep comes after getLists has already messaged the handler, so it keeps
					// the thread alive for 7 seconds without delaying the list.
					Thread.sleep(7000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				};
			}
		});
		thd.start();
	}

	int tmpInt = 0;
	String mUrl;

	/**
	 * Uses a 10-second connect timeout. Protocol and IO errors are dropped and leave mResult as
	 * "". setListView then fails to parse "" as JSON and shows an empty list. The completion
	 * message is sent after the connection manager shuts down, whether or not the request
	 * succeeded.
	 */
	private void getLists(){
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit
		HttpGet httpGet = new HttpGet(mUrl);
		try {
			HttpResponse response = client.execute(httpGet);
			processEntity(response.getEntity());
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		client.getConnectionManager().shutdown();
		handler.sendEmptyMessage(0);
	}

	/**
	 * Reads the whole body as UTF-8 and joins the lines without their line breaks, which does not
	 * change the parsed JSON, before storing it in mResult.
	 */
	private void processEntity(HttpEntity entity)
			throws IllegalStateException, IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent(),"UTF-8"));
		String line = "", result = "";
		while ((line = br.readLine()) != null)
			result += line;
		br.close();
		mResult = result;
	}

	/**
	 * Rebuilds the list from the "results" array. Each element supplies five string fields (text,
	 * from_user, profile_image_url, created_at, source) for one DataInfo. If a key is missing, the
	 * loop stops there and notifyDataSetChanged is skipped, but rows added before the failure
	 * stay.
	 */
	private void setListView()
	{
		alist.clear();
		try {
			JSONObject json = new JSONObject(mResult);
			JSONArray jArr = json.getJSONArray("results");
			int cnt = jArr.length();
			JSONObject jsonObject;

			for(int i=0; i<cnt; i++) {
				jsonObject = jArr.getJSONObject(i);
				cAdapter.add(new DataInfo(getApplicationContext(),
						""+jsonObject.getString("text"),
						""+jsonObject.getString("from_user"),
						jsonObject.getString("profile_image_url"),
						""+jsonObject.getString("created_at"),
						""+jsonObject.getString("source") ));
// Appends each row's from_user value with no separator; this is the text that the voice button
// reads.
readingstr=readingstr+jsonObject.getString("from_user");
			}
			cAdapter.notifyDataSetChanged();

		} catch (JSONException e) {
			e.printStackTrace();
		}	


		// Converts the 1-based bjul to a list index and places that row 12 pixels below the top;
		// for example, bjul 5 scrolls to index 4.
		if (in_bjul>0){
		listview.setSelectionFromTop(in_bjul-1, 12);
		}
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {



	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	//for voice			
	TextToSpeech _tts=null;
	boolean _ttsActive=false;
	/**
	 * Text for speech. It is filled only by setListView and starts empty.
	 */
	String readingstr="";
	/**
	 * The init status is ignored; the language is set each time speech starts.
	 */
	@Override
	public void onInit(int status) {

	}
	
	/**
	 * The engine is created with the application context, so it is not tied to this activity's
	 * views. The soft keyboard is kept hidden whenever the screen comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();	if(_tts==null){

	        // The engine is created on the first resume and kept until onDestroy; onInit leaves it
	        // without further setup.
	        _tts = new TextToSpeech(getApplicationContext(), this); 
	    }
		this.getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	/**
	 * Leaving the screen stops any speech and resets the flag, so the voice button next offers to
	 * read again.
	 */
	@Override
	public void onPause() {
	    super.onPause();
	    	    
	    try {
			if(_tts!=null){
				_tts.stop();
				_ttsActive=false;
			}
			
		} catch (Exception e) { 
		}
	    
	}
	




// number of chapters per book, indexed by book code
final int lastj[]={0,50,40,27,36,34,24,21,4,31,24,22,25,29,36,10,13,10,42,150,31,12,8,66,52,5,48,12,
		14,3,9,1,4,7,3,3,3,2,14,4,28,16,24,21,28,16,16,13,6,6,4,4,5,3,6,4,3,1,13,5,5,3,5,1,1,1,22};

/**
 * Releases the ad view, then shuts the speech engine down and drops the reference.
 */
@Override
public void onDestroy() {
    adView.destroy();

	super.onDestroy();


	
	try {
		if(_tts!=null){
			_tts.shutdown();

	        _tts=null;
		}
		
	} catch (Exception e) { 
	}
}}
