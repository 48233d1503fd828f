/*
 * Displays a titled list of name and text pairs taken from two string-array resources, whose ids
 * arrive as intent extras; launch is the one place that packs those extras.
 */
package data.green.request2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import data.green.ui.wall.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class BookDetail extends Activity {
	private static final String TITLE_KEY = "title";
	private static final String NAME_KEY = "name";
	private static final String TXT_KEY = "txt";
	
	public static void launch(Context ctx, int titleId,int nameKey, int txtKey) {
		Intent intent = new Intent();
		intent.setClass(ctx, BookDetail.class);
		intent.putExtra(TITLE_KEY, titleId);
		intent.putExtra(NAME_KEY, nameKey);
		intent.putExtra(TXT_KEY, txtKey);
		// CLEAR_TOP closes any activities above an existing BookDetail in the task, so repeated
		// launches do not pile copies onto the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_detail);
		Bundle parts = getIntent().getExtras();
		// Without extras there are no resource ids to load, so the screen closes at once.
		if (parts == null) {
			finish();
			return;
		}
		int titleId = parts.getInt(TITLE_KEY);
		int nameId = parts.getInt(NAME_KEY);
		int txtId = parts.getInt(TXT_KEY);
		TitleBar titleBar = new TitleBar(this,3,titleId,null);
		String[] name_str = getResources().getStringArray(nameId);
		String[] txt_str = getResources().getStringArray(txtId);
		List<TextPair> list = new ArrayList<TextPair>();
		// Pairs are matched by index, so the text array must hold at least as many entries as the
		// name array; surplus texts are dropped.
		for (int index = 0;index < name_str.length;index++) {
			TextPair pair = new TextPair();
			pair.first = name_str[index];
			pair.second = txt_str[index];
			list.add(pair);
		}
		CityAdapter cityAdapter = new CityAdapter(this,list);
		ListView listview = (ListView)findViewById(R.id.book_list);
		listview.setAdapter(cityAdapter);
	}
}
