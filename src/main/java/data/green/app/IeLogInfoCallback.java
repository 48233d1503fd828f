/*
 * Loads the action records for the owner's package in doInBackground and attaches each record's
 * app icon. onFinish binds the records to an ActionListAdapter2, then decides where to get the
 * entry for the action button.
 */
package data.green.app;

import General.util.TaskCallback;

class IeLogInfoCallback implements TaskCallback {
    final IeLogInfoManager owner;

    IeLogInfoCallback(IeLogInfoManager ieLogInfoManager) {
        this.owner = ieLogInfoManager;
    }

    @Override
    public void doInBackground() {
        this.owner.actionBases = this.owner.appDao.queryActionsByPackage(this.owner.packName);

        // get icon
        for (int i = 0; i < this.owner.actionBases.size(); i++) {
            this.owner.actionBases.get(i).mIcon = this.owner.getAppIcon(this.owner.actionBases.get(i).mPackName);
        }
    }

    @Override
    public void onFinish() {
        // The adapter and the item-click listener are set up only on the first finish; later
        // finishes only notify the adapter.
        if (this.owner.forbidPresenter == null) {
            this.owner.forbidPresenter = new ActionListAdapter2(this.owner.context, this.owner.listView,
                    this.owner.actionBases);
            this.owner.listView.setAdapter(this.owner.forbidPresenter);
            this.owner.listView.setOnItemClickListener(this.owner);
        }

        this.owner.forbidPresenter.notifyDataSetChanged();

        // With no locally stored entries, the list is fetched over the network. Otherwise the
        // entry for this package is read from ieDao and the button is updated at once.
        if (this.owner.ieDao.countIe(false) <= 0) {
            this.owner.ieListPresenter.connectionHttp(true);
        } else {
            this.owner.ieBase = this.owner.ieDao.queryByPackage(this.owner.packName, false);
            this.owner.updateActionButton();
        }
    }
}
