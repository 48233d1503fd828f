/*
 * Shows a grid of school functions built from a name array and an icon array. Its header, titled
 * name_home, has its buttons hidden. onItemClick opens one of three web pages in Web, chosen by
 * position. The class extends Activity directly, so it sets its layout itself instead of using
 * launch extras.
 */
package data.green.request2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import data.green.adapter.MainAdapter;
import data.green.app.SoftHeadController;
import data.green.base.MainBase;
import data.green.web.Web;

import java.util.ArrayList;

public class School extends Activity implements AdapterView.OnItemClickListener
{
    private Animation listAnimation;

    private Context context; 
    private GridView gridView;
    private ArrayList<MainBase> items = new ArrayList<MainBase>();

    /** Called with the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.log);

        // The header is built here with the title id, and hideButtons removes its buttons for this
        // screen.
        SoftHeadController softHead = new SoftHeadController(this, R.string.name_home);
        softHead.hideButtons();

        String[] names = getResources().getStringArray(R.array.main_school_name);
        TypedArray ar = getResources().obtainTypedArray(R.array.main_school_icon);

        for (int i = 0; i < names.length; i++)
        {
            MainBase item = new MainBase();
            // Icons pair with names by index; where an entry has no resource id, the platform's
            // default app icon is used.
            item.mIcon = ar.getResourceId(i, android.R.drawable.sym_def_app_icon);
            item.mName = names[i];
            items.add(item);
        }

        listAnimation = AnimationUtils.loadAnimation(this, R.anim.rssanim);
        gridView = (GridView) findViewById(R.id.GridView);
        MainAdapter adapter = new MainAdapter(this, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void onRestart()
    {
        // Replays the grid's layout animation each time the user returns to this screen.
        gridView.scheduleLayoutAnimation();
        super.onRestart();
    }

    /**
     * 功能项点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id)
    {
        new Intent();

        // Only positions 0 to 2 open pages, in the order of the name array; any other position
        // does nothing.
        switch (position)
        {
            case 0:// 图书借阅
                {
                Web.startWithUrl(this, "http://www.school.example/wap/tsjy.asp", R.string.name_home1);
                break;
                }
            case 1:// 教师简介
                {
                Web.startWithUrl(this, "http://www.school.example/wap/msjt.asp", R.string.name_home2);
                break;
                }
            case 2:// 明星同学
            {
                Web.startWithUrl(this, "http://www.school.example/wap/mxtj.asp", R.string.name_home3);
                break;                
            }
        }
    }

}
