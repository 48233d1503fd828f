/*
 * Activity that shows the family list and routes add, edit and delete actions. onCreate creates
 * one list request and three SetKinshipRequest loaders, each paired with its own result handler,
 * then hands RefreshCallback to a BackgroundTaskDialog. RefreshCallback reads the stored list
 * first and decides whether to fetch from the server. Dialog callbacks fill a loader and start it;
 * the matching handler updates familyPages and calls showFamilyList, which rebinds the adapter.
 */
package data.green.family;

import General.util.BackgroundTaskDialog;
import General.util.TaskCallback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import data.green.base.FamilyBase;
import data.green.child.KinshipListRequest;
import data.green.child.SetKinshipRequest;
import data.green.db.FamilyManager2;
import data.green.request2.ActivityBase;
import data.green.request2.MenuSource;
import data.green.request2.R;

import java.util.ArrayList;

public class FamilyManager extends ActivityBase implements View.OnClickListener
{
    private FamilyListAdapter familyMenu;
    KinshipListRequest familyPages;
    SetKinshipRequest addLoader;
    SetKinshipRequest deleteLoader;
    SetKinshipRequest editLoader;
    FamilyManager2 familyRepository;
    private ListView listView;
    private Button addButton;
    /**
     * Both editors are field initializers that use this activity as context, so they exist before
     * onCreate. They differ only in the callback, which turns the saved form into an add or an
     * edit request.
     */
    FamilyEditor addDialog = new FamilyEditor(this, new AddInputCallback(this));
    FamilyEditor editDialog = new FamilyEditor(this, new EditInputCallback(this));
    /**
     * families starts empty and is replaced by RefreshCallback and FamilyLoadHandler.
     */
    ArrayList<FamilyBase> families = new ArrayList<>();
    private MenuSource menuListener;
    /**
     * selectedId is set to the mID of the row opened for editing.
     */
    int selectedId = 0;

    public FamilyManager()
    {
        super();
        // menuListener is created here, before showFamilyList sets its menu resource.
        menuListener = new FamilyMenuListener(this);
    }

    @Override
    public Bundle getLaunchExtras()
    {
        Bundle extras = new Bundle();
        extras.putInt("layout", R.layout.family_number);
        extras.putInt("title", R.string.name_family);

        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        listView = (ListView)this.findViewById(android.R.id.list);
        addButton = (Button)this.findViewById(R.id.btn);
        addButton.setOnClickListener(this);
        familyPages = new KinshipListRequest(this, new FamilyLoadHandler(this));
        // Each request type gets its own loader and handler, so a finished request updates the
        // list through the matching handler. The tag selects the operation kind.
        addLoader = new SetKinshipRequest(this, new AddResultHandler(this), SetKinshipRequest.TAG_ADD);
        deleteLoader = new SetKinshipRequest(this, new DeleteResultHandler(this), SetKinshipRequest.TAG_DELETE);
        editLoader = new SetKinshipRequest(this, new EditResultHandler(this), SetKinshipRequest.TAG_EDIT);
        familyRepository = new FamilyManager2(context);

        // refreshListener is a field initializer declared below, but all field initializers run
        // during construction, so it is already set when onCreate runs.
        new BackgroundTaskDialog(context, "\u53cb\u60c5\u53f7\u7801\u626b\u63cf", "\u6b63\u5728\u626b\u63cf...", refreshListener);
    }

    TaskCallback refreshListener = new RefreshCallback(this);

    public void showFamilyList()
    {
        // The adapter is created only on the first call. Every call rebinds it to familyPages,
        // whose families list the handlers have just changed.
        if(familyMenu == null)
        {
            menuListener.setMenuResId(R.array.family_menu);
            familyMenu = new FamilyListAdapter(context, listView, menuListener);
        }

        familyMenu.bindPageData(familyPages);
    }

    @Override
    public void onClick(View view)
    {
        if(view == addButton)
        {
            addDialog.showAddDialog();
        }
    }
}
