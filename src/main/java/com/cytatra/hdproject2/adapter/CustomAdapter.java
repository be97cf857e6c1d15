/*
 * Binds each DataInfo in a list to a row layout holding three text views, for display in an
 * Android list. getView inflates a row only when no recycled view is passed in and keeps the row's
 * views in a ViewHolder stored as the view's tag. It then fills the views from the item, using the
 * static fields MainActivity.schtype, MainActivity.items and MainActivity.fsizeint. getItem reads
 * from the same list that is passed to the superclass.
 */
package com.cytatra.hdproject2.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatra.hdproject2.MainActivity;
import com.cytatra.hdproject2.R;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<DataInfo> {

	/**
	 * The context, list and layout id are kept from the constructor; getView reads mList, so
	 * changes to that list show on the next redraw.
	 */
	private Context mContext;
	private ArrayList<DataInfo> mList;
	private int mResource;
	private LayoutInflater mInflater;
	dbConn localDatabaseHandler = null;
	Toast msgchk = null;
	/**
	 * Held as a field, so it points at the holder from the latest getView call rather than the
	 * current row's.
	 */
	ViewHolder holder = null;
	public CheckBox cb0;
	public ArrayList<DataInfo> itemList;

	public CustomAdapter(Context context, int resource, ArrayList<DataInfo> list) {
		super(context, resource, list);
		mContext = context;
		mResource = resource;
		mList = list;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		localDatabaseHandler = new dbConn(mContext);

	}

	/**
	 * Recycles convertView when given one, otherwise inflates mResource without attaching it to
	 * parent, which is left to the list.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder pattern
		DataInfo data = mList.get(position);
		// A new row gets a ViewHolder tagged onto it, so later reuse of that view can read the
		// holder from getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(mResource, parent, false);

			holder.tv = (TextView) convertView.findViewById(R.id.name_tv);

			holder.tv2 = (TextView) convertView.findViewById(R.id.data_tv);
			holder.tv3 = (TextView) convertView.findViewById(R.id.ex_tv);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// binding data
		if (data != null) {
			TextView tv = (TextView) convertView.findViewById(R.id.name_tv);

			TextView tv2 = (TextView) convertView.findViewById(R.id.data_tv);

			TextView tv3 = (TextView) convertView.findViewById(R.id.ex_tv);

			String items[] = { "", "창세기", "출애굽기", "레위기", "민수기", "신명기",
					"여호수아", "사사기", "룻기", "사무엘상", "사무엘하", "열왕기상", "열왕기하", "역대상",
					"역대하", "에스라", "느헤미야", "에스더", "욥기", "시편", "잠언", "전도서",
					"아가", "이사야", "예레미야", "예레미야 애가", "에스겔", "다니엘", "호세아", "요엘",
					"아모스", "오바댜", "요나", "미가", "나훔", "하박국", "스바냐", "학개", "스가랴",
					"말라기", "마태복음", "마가복음", "누가복음", "요한복음", "사도행전", "로마서",
					"고린도전서", "고린도후서", "갈라디아서", "에베소서", "빌립보서", "골로새서",
					"데살로니가전서", "데살로니가후서", "디모데전서", "디모데후서", "디도서",
					"빌레몬서", "히브리서", "야고보서", "베드로전서", "베드로후서", "요한1서",
					"요한2서", "요한3서", "유다서", "요한계시록" };
			// The source string must be a decimal integer; a non-numeric value throws
			// NumberFormatException, and a value outside MainActivity.items throws an index
			// exception.
			int tempInt = Integer.parseInt(data.getSource());
			// When schtype is set, the name line is removed from the layout; otherwise it reads
			// items[index], a space, the type, a colon and data2, so source "3", type "5" and
			// data2 "7" give items[3] + " 5:7".
			if (MainActivity.schtype) {
				tv.setVisibility(android.view.View.GONE);
			} else {
				tv.setVisibility(android.view.View.VISIBLE);
				tv.setText(MainActivity.items[tempInt] + " " + data.getMtype() + ":"
						+ data.getData2());
			}

			tv2.setText(data.getData());
			tv3.setText(data.getData2());
			// Body text size grows in steps of 8 from fsizeint, so fsizeint 0 gives 8 and fsizeint
			// 1 gives 16.
			float tInt = (MainActivity.fsizeint + 1.0F) * 8.0F;
			tv2.setTextSize(tInt);
			Log.e("", tInt + "");
		}

		return convertView;
	}

	@Override
	public DataInfo getItem(int position) {
		return mList.get(position);
	}

	class ViewHolder {
		ImageView iv;
		TextView tv;
		TextView tv2;
		TextView tv3;

	}

	public void onClick(View v) {

	}

	public void onItemClick(View v) {

	}

	public void onClick(DialogInterface dialog, int which) {

	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

}
