/*
 * Screen listing items built from three parallel string and icon arrays; tapping a row starts an
 * image upload, opens the wall, or shows a not-open dialog. Rows are built once in onCreate, and a
 * fresh adapter is bound in each onResume.
 */
package data.green.request2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import data.green.adapter.TechAdapter;
import data.green.base.TechBase;
import data.green.ui.wall.ImgUploading;
import data.green.ui.wall.Wall;
import General.util.DialogUtils;

import java.util.ArrayList;

public class Tech extends Activity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private ArrayList<data.green.base.TechBase>			techs			= new ArrayList<data.green.base.TechBase>();
	private Context                                  context        = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.remote_tech);
		listView = (ListView) findViewById(R.id.remote_list);
		((TextView) findViewById(R.id.title)).setText(R.string.name_teach);
		Button menu = (Button) findViewById(R.id.menu);
		menu.setBackgroundResource(R.drawable.daction_back);
		// The top button serves as a back button, leading to the main screen through
		// OpenMainClickListener.
		menu.setOnClickListener(new OpenMainClickListener(this));

		String[] tech_names = this.getResources().getStringArray(R.array.main_tech_name);
		String[] tech_names_note = this.getResources().getStringArray(R.array.main_tech_name_note);
		TypedArray tech_icons = this.getResources().obtainTypedArray(R.array.main_tech_icon);
		// The names array sets the count; the notes array must be at least as long, or the note
		// lookup throws.
		for (int i = 0; i < tech_names.length; i++) {
			TechBase t = new TechBase();
			// An icon entry that is missing or not a resource falls back to the default app icon.
			t.mIcon = tech_icons.getResourceId(i, android.R.drawable.sym_def_app_icon);
			t.title = tech_names[i];
			t.content = tech_names_note[i];
			techs.add(t);
		}
	}

	@Override
	protected void onResume() {
		// A new adapter on every resume re-binds the same list; the rows themselves are not
		// rebuilt.
		TechAdapter adapter = new TechAdapter(this, techs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// Positions follow the order of the name arrays: 0 starts an upload, 1 opens the wall, 2
		// and 3 show the same dialog, and other positions do nothing.
		switch (position) {
			case 0: {
				ImgUploading.start(this, context.getString(R.string.upload_wei), 2);
				break;
			}
			case 1: {
				Intent intent = new Intent();
				intent.setClass(this, Wall.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
				break;
			}
			case 2: {
				DialogUtils.showIconDialog(context, getString(R.string.app_name), getString(R.string.xiaoxintong_no_open), R.drawable.general_dialog_menu_generic);
				break;
			}
			case 3: {
				DialogUtils.showIconDialog(context, getString(R.string.app_name), getString(R.string.xiaoxintong_no_open), R.drawable.general_dialog_menu_generic);
				break;
			}
		}

	}

}
