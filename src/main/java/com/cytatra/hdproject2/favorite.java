/*
 * Shows the bookmarked verses stored in the local database as a list, with a slide-out drawer that
 * indexes every book by code. Tapping a favorite, a drawer book's chapter, or the random entry
 * opens MainActivity with "bcode", "bjang" and "fsizeint" extras and closes this screen. A long
 * press offers share, copy and delete, and the search field starts MainActivity with a "uri" extra
 * instead. Loading follows a fixed path: onCreate starts a thread that only messages the
 * main-thread handler, the handler runs AddStringTask, and that task reads the database off the UI
 * thread and fills the adapter and the text-to-speech string. Book names live in the static items
 * array and the font size in MainActivity's static fsizeint, so both are shared across screens.
 */
package com.cytatra.hdproject2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.util.Log;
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
import java.util.Iterator;
import java.util.List;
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

/**
 * Implements OnInitListener so that "this" can be passed to the TextToSpeech constructor in
 * onResume; the engine's callback lands in onInit below.
 */
public class favorite extends Activity implements TextToSpeech.OnInitListener {

    private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private MenuDrawer mMenuDrawer;
    private static final String STATE_ACTIVE_POSITION = "com.cytatra.hdproject2.MainActivity.activePosition";
    private static final String STATE_CONTENT_TEXT = "com.cytatra.hdproject2.MainActivity.contentText";
    private int mActivePosition = -1;
    private String mContentText;
    Button morebtn,next_book,prev_book,voicebtn;
    /**
     * Holds 67 slots so book codes 1..66 index directly, with slot 0 left empty. It is filled in
     * onCreate and read by showChapterList and, through favorite.items, by showActionMenu, where a
     * local array of the same name hides it.
     */
    public static final String[] items = new String[67];
    Context mContext;
    String mResult,mUrl;
    ListView listview;
    CustomAdapter cAdapter;
    /**
     * Set only from the "fsizeint" intent extra in onCreate; its integer part becomes nsize, the
     * seek bar's starting value. Seek bar moves write MainActivity.fsizeint, not this field.
     */
    public static float fsizeint = 2;
    ArrayList<DataInfo> alist;
    /**
     * Built during field initialization, which runs when the activity object is created on the
     * main thread, so handleMessage runs on the UI thread. The message code is ignored: any
     * message starts the favorites load and hides the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setListView();
            CDialog.hideLoading();
        }
    };
    SeekBar fsize;
    /**
     * Book code, chapter and verse defaults set in onCreate to 1, 1 and 2; the first two are
     * replaced when the intent carries "bjang".
     */
    int in_bc,in_bj,in_bv;
    int nsize;
    private AdView adView;
    RelativeLayout banner_d;
    ListView cat_list;
    /**
     * Left true by onCreate unless the intent carries a "uri" search string, in which case it
     * becomes false.
     */
    public static Boolean schtype = true;
    TextToSpeech _tts = null;
    boolean _ttsActive = false;
    /**
     * Grows in onPostExecute by one favorite field per row, with no separator between rows. It is
     * handed whole to the speech engine by the voice button.
     */
    String readingstr ="";
    
    /**
     * Created in setListView and read by AddStringTask. It is a separate handle from
     * localDatabaseHandler, which serves the delete action.
     */
    private dbConn db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, and the fields then keep their initial values, -1 and
        // null.
        if (savedInstanceState != null) {
            mActivePosition = savedInstanceState.getInt(STATE_ACTIVE_POSITION);
            mContentText = savedInstanceState.getString(STATE_CONTENT_TEXT);
        }
        // MenuDrawer wraps the activity, and the content and menu layouts are set through it.
        // Views from both layouts are then reached with findViewById below.
        mMenuDrawer = MenuDrawer.attach(this);
        mMenuDrawer.setContentView(R.layout.activity_main);
        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
        mMenuDrawer.setMenuView(R.layout.left_menu);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mContext=this;

        // Used only by the delete action in showActionMenu, which closes it before this screen
        // finishes.
        localDatabaseHandler = new dbConn(mContext);

        mMenuDrawer.setOnInterceptMoveEventListener(new MenuDrawer.OnInterceptMoveEventListener() {

            @Override
            public boolean isViewDraggable(View v, int dx, int x, int y) {
                // Returning true for a SeekBar tells the drawer to let the seek bar handle the
                // drag. Otherwise full-screen touch mode would treat sliding the font size bar as
                // opening the menu.
                if (v instanceof SeekBar) return true;
                return false;
            }
        });
        morebtn = (Button) findViewById(R.id.morebtn);
        morebtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mMenuDrawer.openMenu();
            }
        });
        // Writes MainActivity's static flag, not this class's schtype, which is set further down.
        MainActivity.schtype =false;

        ListView bookList = (ListView)findViewById(R.id.list);

        // Two entries come first and the 66 book names follow. As a result, drawer row r (r >= 2)
        // names book code r-1, the same index the items array uses for that name.
        ArrayList<String> bookNames = new ArrayList<String>();
        bookNames.add(""+getString(R.string.booknm_s));
        bookNames.add(""+getString(R.string.booknm_w));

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

        bookNames.add(""+getString(R.string.booknm_1));
        bookNames.add(""+getString(R.string.booknm_2));
        bookNames.add(""+getString(R.string.booknm_3));
        bookNames.add(""+getString(R.string.booknm_4));
        bookNames.add(""+getString(R.string.booknm_5));
        bookNames.add(""+getString(R.string.booknm_6));
        bookNames.add(""+getString(R.string.booknm_7));
        bookNames.add(""+getString(R.string.booknm_8));
        bookNames.add(""+getString(R.string.booknm_9));
        bookNames.add(""+getString(R.string.booknm_10));
        bookNames.add(""+getString(R.string.booknm_11));
        bookNames.add(""+getString(R.string.booknm_12));
        bookNames.add(""+getString(R.string.booknm_13));
        bookNames.add(""+getString(R.string.booknm_14));
        bookNames.add(""+getString(R.string.booknm_15));
        bookNames.add(""+getString(R.string.booknm_16));
        bookNames.add(""+getString(R.string.booknm_17));
        bookNames.add(""+getString(R.string.booknm_18));
        bookNames.add(""+getString(R.string.booknm_19));
        bookNames.add(""+getString(R.string.booknm_20));
        bookNames.add(""+getString(R.string.booknm_21));
        bookNames.add(""+getString(R.string.booknm_22));
        bookNames.add(""+getString(R.string.booknm_23));
        bookNames.add(""+getString(R.string.booknm_24));
        bookNames.add(""+getString(R.string.booknm_25));
        bookNames.add(""+getString(R.string.booknm_26));
        bookNames.add(""+getString(R.string.booknm_27));
        bookNames.add(""+getString(R.string.booknm_28));
        bookNames.add(""+getString(R.string.booknm_29));
        bookNames.add(""+getString(R.string.booknm_30));
        bookNames.add(""+getString(R.string.booknm_31));
        bookNames.add(""+getString(R.string.booknm_32));
        bookNames.add(""+getString(R.string.booknm_33));
        bookNames.add(""+getString(R.string.booknm_34));
        bookNames.add(""+getString(R.string.booknm_35));
        bookNames.add(""+getString(R.string.booknm_36));
        bookNames.add(""+getString(R.string.booknm_37));
        bookNames.add(""+getString(R.string.booknm_38));
        bookNames.add(""+getString(R.string.booknm_39));
        bookNames.add(""+getString(R.string.booknm_40));
        bookNames.add(""+getString(R.string.booknm_41));
        bookNames.add(""+getString(R.string.booknm_42));
        bookNames.add(""+getString(R.string.booknm_43));
        bookNames.add(""+getString(R.string.booknm_44));
        bookNames.add(""+getString(R.string.booknm_45));
        bookNames.add(""+getString(R.string.booknm_46));
        bookNames.add(""+getString(R.string.booknm_47));
        bookNames.add(""+getString(R.string.booknm_48));
        bookNames.add(""+getString(R.string.booknm_49));
        bookNames.add(""+getString(R.string.booknm_50));
        bookNames.add(""+getString(R.string.booknm_51));
        bookNames.add(""+getString(R.string.booknm_52));
        bookNames.add(""+getString(R.string.booknm_53));
        bookNames.add(""+getString(R.string.booknm_54));
        bookNames.add(""+getString(R.string.booknm_55));
        bookNames.add(""+getString(R.string.booknm_56));
        bookNames.add(""+getString(R.string.booknm_57));
        bookNames.add(""+getString(R.string.booknm_58));
        bookNames.add(""+getString(R.string.booknm_59));
        bookNames.add(""+getString(R.string.booknm_60));
        bookNames.add(""+getString(R.string.booknm_61));
        bookNames.add(""+getString(R.string.booknm_62));
        bookNames.add(""+getString(R.string.booknm_63));
        bookNames.add(""+getString(R.string.booknm_64));
        bookNames.add(""+getString(R.string.booknm_65));
        bookNames.add(""+getString(R.string.booknm_66));

        ArrayAdapter<String> bookAdapter = new ArrayAdapter<String>(this, R.layout.simple_list, bookNames);

        bookList.setAdapter(bookAdapter);
        bookList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 jumps to a random passage, and row 1 currently does nothing.
                if(position == 0){
                    Bundle extras = new Bundle();
                    Random rand = new Random();
                    // 범위 만큼의 난수 추출.
                    int randTmp = rand.nextInt(66)+1;
                    extras.putString("bcode", ""+randTmp);
                    // randTmp is a book code in 1..66, and this draws a chapter from 1 to that
                    // book's count. For example, book 19 gives 1..150.
                    int randTmp2 = rand.nextInt(lastj[randTmp])+1;
                    extras.putString("bjang", ""+randTmp2);
                    // Only book and chapter are sent here, with no "bjul", and the font size is
                    // read from MainActivity's static field.
                    extras.putString("fsizeint", ""+MainActivity.fsizeint);
                    Intent newmain = new Intent(mContext, MainActivity.class);
                    newmain.putExtras(extras);
                    mContext.startActivity(newmain);
                    // Finishing removes this screen from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }else if(position == 1){

                }else{
                    // List rows 0 and 1 are the two extra entries added before the books, so row 2
                    // is book code 1. Subtracting one gives "1" for row 2, and showChapterList parses
                    // it back into the book code.
                    showChapterList(""+(position-1));
                }

            }
        });

        listview = (ListView)findViewById(R.id.cat_list);

        this.alist = new ArrayList<DataInfo>();
        // The adapter is backed by alist; AddStringTask clears alist and then adds rows through
        // the adapter.
        cAdapter = new CustomAdapter(this, R.layout.list_detail, this.alist);
        listview.setAdapter(cAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle extras = new Bundle();
                // All three values come from the tapped row's DataInfo getters. This is the only
                // launch here that also sends "bjul", so MainActivity receives a verse as well as
                // book and chapter.
                extras.putString("bcode", ""+alist.get(position).getSource());
                extras.putString("bjang", ""+alist.get(position).getMtype());
                extras.putString("bjul", ""+alist.get(position).getData2());
                // Reads MainActivity's font size, which the seek bar below writes.
                extras.putString("fsizeint", ""+MainActivity.fsizeint);
                Intent newmain = new Intent(mContext, MainActivity.class);
                newmain.putExtras(extras);
                mContext.startActivity(newmain);
                finish();
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the row index minus one, and showActionMenu adds one back before every
                // alist lookup. The net index is the tapped row, e.g. row 0 is sent as "-1" and read
                // as alist.get(0).
                showActionMenu(""+(position-1));
                return true;
            }
        });


        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {

            }

            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });



        banner_d = (RelativeLayout) findViewById(R.id.banner_d);

        final TextView SchKeyword = (TextView) findViewById(R.id.SearchKeyword);
        SchKeyword.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps one Enter press from launching twice, once on
                // key down and once on key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager mInputMethodManager;
                    mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before leaving, using the field's window token.
                    mInputMethodManager.hideSoftInputFromWindow(SchKeyword.getWindowToken(), 0);
                    String tkeysz = SchKeyword.getText().toString();
                    try {
                        // Form-encodes the query. For example, "in the beginning" becomes
                        // "in+the+beginning".
                        tkeysz = URLEncoder.encode(tkeysz,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // URLEncoder already turns spaces into '+', so this replacement only acts on
                    // any spaces left after encoding. If the encoding call throws, the raw text is
                    // passed on unchanged.
                    tkeysz = tkeysz.replace(" ","%20");
                    SchKeyword.clearFocus();
                    Bundle extras = new Bundle();
                    extras.putString("uri", tkeysz);
                    Intent newmain = new Intent(mContext, MainActivity.class);
                    newmain.putExtras(extras);
                    // Unlike the other launches, this one does not call finish, so Back from the
                    // search results returns to the favorites list.
                    mContext.startActivity(newmain);
                    return true;
                }
                return false;
            }
        });

        // The default request is for book 1, chapter 1. The "bjang" and "uri" branches below
        // replace it.
        mUrl = "http://www.scripture-feed.example/home/bible/json_export.php?bver=2&bcode=1&bjang=1";

        // 기본값이 창세기 1장이다.
        in_bc=1;
        in_bj=1;
        in_bv=2;
        nsize=2;
        // The presence of "bjang" is the only check made. Once it is present, "bcode", "bjang" and
        // "fsizeint" must all be numeric strings, or the parse calls throw. For example, "2.0"
        // gives fsizeint 2.0 and nsize 2.
        if(getIntent().getStringExtra("bjang")!=null){
            String bc = getIntent().getStringExtra("bcode");
            String bj = getIntent().getStringExtra("bjang");
            String fs = getIntent().getStringExtra("fsizeint");
            in_bc=Integer.parseInt(bc);
            in_bj=Integer.parseInt(bj);
            fsizeint=Float.parseFloat(fs);
            nsize=(int)fsizeint;
            mUrl="http://www.scripture-feed.example/home/bible/json_export.php?bver=2&bcode="+bc+"&bjang="+bj;
        }

        fsize = (SeekBar)findViewById(R.id.sizeSeekBar);
        prev_book = (Button) findViewById(R.id.prev_book);
        next_book = (Button) findViewById(R.id.next_book);
        // GONE removes the buttons from layout. The search branch below switches them to
        // INVISIBLE, which still hides them but keeps their space.
        prev_book.setVisibility(View.GONE);
        next_book.setVisibility(View.GONE);

        TextView toptlt = (TextView) findViewById(R.id.toptlt);
        toptlt.setText("Favorite");

        schtype=true;
        // The title shows the search text as it arrived, already URL-encoded, and the same string
        // is appended to mUrl as the "scht" parameter.
        if(getIntent().getStringExtra("uri")!=null){
            toptlt.setText(""+getString(R.string.schresult)+" "+getIntent().getStringExtra("uri"));
            mUrl="http://www.scripture-feed.example/home/bible/json_export.php?bver=2&scht="+getIntent().getStringExtra("uri");
            schtype=false;
            prev_book.setVisibility(View.INVISIBLE);
            next_book.setVisibility(View.INVISIBLE);
        }
        // The handler hides this dialog right after starting AsyncTask. The task runs
        // asynchronously, so the dialog closes before the favorites finish loading.
        CDialog.hideLoading();
        CDialog.showLoading(this);
        createThreadAndDialog();

        voicebtn =(Button) findViewById(R.id.voicebtn);
        voicebtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The flag decides which dialog appears. It is set true when speech starts and
                // cleared only by the stop dialog and onPause, not when the engine finishes
                // speaking.
                if(_ttsActive){
                    new AlertDialog.Builder(mContext)
                    .setTitle("Titel")
                    .setMessage("Do you really want to stop audio?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                if (_tts != null) {
                                    _tts.stop();
                                    _ttsActive = false;
                                }
                            } catch (Exception e) {
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();
                }else{
                    new AlertDialog.Builder(mContext)
                    .setTitle("Titel")
                    .setMessage("Do you really want to read bible?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // _tts is created in onResume, so it is set while the activity is
                            // visible. readingstr holds the favorites' verse texts.
                            _tts.setLanguage(Locale.US);
                            _ttsActive = true;
                            // QUEUE_FLUSH drops anything the engine still has queued before
                            // reading readingstr.
                            _tts.speak(readingstr, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();
                }

            }
        });

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MY_AD_UNIT_ID);
        // The banner stays hidden unless an ad loads. A failed load leaves it hidden because
        // onAdFailedToLoad does nothing.
        banner_d.setVisibility(View.GONE);
        adView.setAdListener(new AdListener(){
            public void onAdLoaded(){
                banner_d.setVisibility(View.VISIBLE);
            }
            public void onAdFailedToLoad(int errorcode) {
            }
        });

        banner_d.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // The font size scale runs from 0 to 10 and starts at nsize, which is 2 unless the intent
        // supplied a size.
        fsize.setMax(10);
        fsize.setProgress(nsize);
        fsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser){
                // The progress is stored as a float in MainActivity's static field.
                // notifyDataSetChanged makes the list rebind its visible rows right away.
                MainActivity.fsizeint=progress;
                cAdapter.notifyDataSetChanged();
            }
        });

    }



    /*
    *   선택한 권의 장 목록 창 생성
    */
    private void showChapterList(String intdata){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // tmpInt is a field, so the click listener below reads it when a chapter is tapped. For
        // example, intdata "19" produces 150 rows, "Chapter 1" to "Chapter 150", and tapping
        // "Chapter 3" (item 2) sends bjang "3".
        tmpInt=Integer.parseInt(intdata);
        alert.setTitle(""+items[tmpInt]);
        // The list size comes from lastj, so a code outside 0..66 would go past the array.
        String[] listup = new String[lastj[tmpInt]];
        for(int i=0;i<lastj[tmpInt];i++){
            listup[i]="Chapter "+(i+1);
        }
        alert.setItems(listup, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Bundle extras = new Bundle();
                extras.putString("bcode", ""+tmpInt);
                extras.putString("bjang", ""+(item+1));
                extras.putString("fsizeint", ""+MainActivity.fsizeint);
                Intent newmain = new Intent(mContext, MainActivity.class);
                newmain.putExtras(extras);
                mContext.startActivity(newmain);
                finish();
            }
        });
        alert.show();
    }

    /*
    *   액션 메뉴창 생성
    */
    private void showActionMenu(String intdata){
        // Stored in a field so the click listener can use it later. The value is the row position
        // minus one, and every lookup below adds one back.
        pintdata=Integer.parseInt(intdata);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Select to action.");
        // This local array hides the static items field, which is why the book names below are
        // reached as favorite.items.
        final String[] items = {"Share quote","Save text to clipboard","delete favorite"};
        alert.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if(item==0){
                    // The row's source string is parsed as the book code used to index
                    // favorite.items.
                    int tmpInt2=Integer.parseInt(alist.get(pintdata+1).getSource());
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    String[] recipients = {""};
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
                    // The subject is the book name, a space, and then chapter:verse from getMtype
                    // and getData2, for example "<name> 3:16". The body is the row's getData text.
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, favorite.items[tmpInt2]+" "+alist.get(pintdata+1).getMtype()+":"+alist.get(pintdata+1).getData2());
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""+alist.get(pintdata+1).getData());
                    emailIntent.setType("text/plain");
                    startActivity(Intent.createChooser(emailIntent, "Share quote"));
                    Toast.makeText(mContext,"Share quote.",1500).show();
                }else if(item==1){
                    ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                    // The legacy text ClipboardManager's setText replaces the current clip with
                    // the row's getData text.
                    clipboardManager.setText(alist.get(pintdata+1).getData());
                    Toast.makeText(mContext,"Save text to clipboard.",1500).show();
                }else if(item==2){
                    int tmpInt2=Integer.parseInt(alist.get(pintdata+1).getSource());
                    localDatabaseHandler.countVideoId(favorite.items[tmpInt2]+" "+alist.get(pintdata+1).getMtype()+":"+alist.get(pintdata+1).getData2());
                    // The first constructor argument is the shifted index, not the row position.
                    // The second argument is built the same way as the countVideoId key above: book
                    // name, chapter:verse.
                    favoriteRow = new listCont(""+(pintdata),""+favorite.items[tmpInt2]+" "+alist.get(pintdata+1).getMtype()+":"+alist.get(pintdata+1).getData2(),alist.get(pintdata+1).getMtype(),alist.get(pintdata+1).getData2(),alist.get(pintdata+1).getSource(),alist.get(pintdata+1).getData());
                    // Deletes using the listCont built above, then closes this screen's database
                    // handle.
                    localDatabaseHandler.deleteContact(favoriteRow);
                    Toast.makeText(mContext,"Delete to favorite.",1500).show();
                    localDatabaseHandler.close();
                    //다시 즐겨찾기 리스트를 불러온다
                    Intent newmain = new Intent(mContext, favorite.class);
                    mContext.startActivity(newmain);
                    // Starting a fresh copy of this screen and finishing the current one makes the
                    // new instance reload the favorites in its own onCreate, without the deleted
                    // row.
                    finish();
                }
            }
        });
        alert.show();
    }

    /**
     * Shared between showChapterList and its click listener; it holds the book code last opened
     * from the drawer.
     */
    int tmpInt=0;
    /**
     * Chapter count per book, indexed by book code. Index 0 is a placeholder so book codes 1..66
     * index directly, e.g. lastj[1] is 50 and lastj[19] is 150. showChapterList sizes its chapter
     * list from this and the random pick draws a chapter below it, so each entry must stay at
     * least 1 for codes 1..66.
     */
    final int lastj[]={0,50,40,27,36,34,24,21,4,31,24,22,25,29,36
                        ,10,13,10,42,150,31,12,8,66
                        ,52,5,48,12,14,3,9,1,4,7
                        ,3,3,3,2,14,4
                        ,28,16,24,21,28,16,16,13,6,6,4,4,5,3
                        ,6,4,3,1,13,5,5,3,5,1,1,1,22};


    /*
    *   mUrl 의 내용을 받아 mResult 에 저장
    */
    private void getLists() {
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpGet httpGet = new HttpGet(mUrl);
        try {
            HttpResponse response = client.execute(httpGet);
            processEntity(response.getEntity());
            handler.sendEmptyMessage(0);
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    private void processEntity(HttpEntity entity) throws IllegalStateException, IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
        String line;
        String result = "";
        while ((line = br.readLine()) != null) {
            result = result + line;
        }
        mResult = result;
    }

    /**
     * The thread does no loading itself. It only posts message 0, so setListView and the database
     * task start from the main thread through the handler.
     */
    void createThreadAndDialog() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                handler.sendEmptyMessage(0);
            }
        });
        t.start();
    }

    /**
     * Opens a new database handle on each call, and AsyncTask then moves the query off the UI
     * thread.
     */
    private void setListView() {
        db = new dbConn(this);
        new AddStringTask().execute();
    }


    /**
     * Written by AddStringTask: localList is set in the background step and walked in
     * onPostExecute.
     */
    private List localList;
    dbConn localDatabaseHandler = null;
    listCont favoriteRow = null;
    private Iterator localIterator;
    /**
     * Holds the shifted index from the long press, -1 for row 0, until a menu action reads it.
     */
    int pintdata;
    /**
     * Loads the saved favorites from the database into the list.
     */
    public class AddStringTask extends AsyncTask<Void, String, Void> {


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... unused) {
            // Runs on a worker thread, so the database query does not block the UI. The "MyBook"
            // argument is passed through unchanged to dbConn.
            localList = db.getAllContacts("MyBook");
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs on the UI thread, which is where the adapter and alist can be changed. The old
            // rows are cleared before the query results are added.
            localIterator = localList.iterator();
            alist.clear();
            while (localIterator.hasNext()) {
                listCont favoriteRow = (listCont) localIterator.next();
                // Logs each stored field at error level with an empty tag, one line per field.
                Log.e("",""+favoriteRow.getVideoId());
                Log.e("",""+favoriteRow.getArtist());
                Log.e("",""+favoriteRow.getMusic());
                Log.e("",""+favoriteRow.getPlayTime());
                Log.e("",""+favoriteRow.getVideoPic());
                Log.e("",""+favoriteRow.getOrderId());
                // The DataInfo arguments, after the context, are: getArtist, getVideoPic,
                // getArtist again, getMusic and getPlayTime.
                cAdapter.add(new DataInfo(getApplicationContext()
                        ,""+favoriteRow.getArtist()
                        ,""+favoriteRow.getVideoPic()
                        ,""+favoriteRow.getArtist()
                        ,""+favoriteRow.getMusic()
                        ,""+favoriteRow.getPlayTime()
                ));
                // Appends the same field that was passed as DataInfo's second argument, with
                // nothing in between rows.
                readingstr=readingstr+favoriteRow.getVideoPic();
            }
            // One notify after the loop refreshes the list once for all added rows.
            cAdapter.notifyDataSetChanged();
        }
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

    }


    /**
     * Returning true shows the menu inflated from R.menu.main.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onInit(int status) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The engine is made on the first resume. onPause only stops it, and onDestroy shuts it
        // down.
        if (_tts == null) {
            _tts = new TextToSpeech(this.getApplicationContext(), this);
        }

        // Keeps the soft keyboard hidden when the screen returns, even though the search field is
        // on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onPause() {
        // Stopping speech and clearing the flag means the voice button offers to read again when
        // the user returns.
        super.onPause();
        try {
            if (_tts != null) {
                _tts.stop();
                _ttsActive = false;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is released before super.onDestroy. Then the speech engine is shut down and
        // its reference dropped so it is not reused.
        adView.destroy();
        super.onDestroy();
        try {
            if (_tts != null) {
                _tts.shutdown();
                _tts = null;
            }
        } catch (Exception e) {
        }
    }
}
