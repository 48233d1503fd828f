/*
 * Shows a grid of study topics built from two parallel resource arrays, names and icons, and opens
 * a BookDetail list for the tapped topic. Each grid position is tied to a fixed trio of title,
 * name-array and text-array resources in onItemClick, so the order of the name array must match
 * the switch cases.
 */
package data.green.request2;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import data.green.adapter.MainAdapter;
import data.green.app.SoftHeadController;
import data.green.base.MainBase;

import java.util.ArrayList;

/**
 * 学点知识
 */
public class Book extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Equals 259,200,000 ms, which fits in an int, so the int arithmetic is exact before it is
	 * widened to long.
	 */
	private static final long THREE_DAYS_MS = 3 * 24 * 60 * 60 * 1000;
	private GridView gridView;
	private Context context;
	
	private ArrayList<MainBase> bookItems = new ArrayList<MainBase>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.book);
		SoftHeadController softHeadController = new SoftHeadController(this,R.string.name_book);
		softHeadController.hideButtons();
		String[] name_str = getResources().getStringArray(R.array.main_book_name);
		TypedArray array = getResources().obtainTypedArray(R.array.main_book_icon);
		// Icons are read by the same index as names. An index with no icon resource falls back to
		// the platform default app icon, and icon entries beyond the name count are ignored.
		for (int index = 0; index < name_str.length; index++) {
			MainBase mainBase = new MainBase();
			mainBase.mIcon=array.getResourceId(index,android.R.drawable.sym_def_app_icon);
			mainBase.mName=name_str[index];
			bookItems.add(mainBase);
		}
		gridView = (GridView) findViewById(R.id.GridView);
		MainAdapter adapter = new MainAdapter(this,bookItems);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
		// Positions map by order: pos 0 opens the baike arrays and pos 5 the zidian arrays, while
		// any position past 5 does nothing.
		switch (pos) {
		case 0:
			BookDetail.launch(context, R.string.name_book_baike,R.array.book_baike_name, R.array.book_baike_txt);
			break;
		case 1:
			BookDetail.launch(context, R.string.name_book_si, R.array.book_si_name, R.array.book_si_txt);
			break;
		case 2:
			BookDetail.launch(context, R.string.name_book_gongshi, R.array.book_gongshi_name, R.array.book_gongshi_txt);
			break;
		case 3:
			BookDetail.launch(context, R.string.name_book_xuan, R.array.book_xuan_name, R.array.book_xuan_txt);
			break;
		case 4:
			BookDetail.launch(context, R.string.name_book_zuowen, R.array.book_zuowen_name, R.array.book_zuowen_txt);
			break;
		case 5:
			BookDetail.launch(context, R.string.name_book_zidian, R.array.book_zidian_name, R.array.book_zidian_txt);
			break;
		}
	}
}
