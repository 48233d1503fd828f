/*
 * Receives the outcome of the user-info request made by a QQLogin. Every callback hides the
 * progress and then calls notifySuccess. Only onComplete first passes the response to
 * handleResponse, so the profile fields are merged before the report.
 */
package General.ThirdLogin.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQListener implements IUiListener {
    
    final QQLogin login;
    
    QQListener(QQLogin login) {
            
                this.login = login;
        }

        @Override
        public void onCancel() {

            login.hideProgress();
            login.notifySuccess();
        }

        @Override
        public void onComplete(Object in_values) {

            login.hideProgress();
            login.handleResponse(in_values);
            login.notifySuccess();
        }

        @Override
        public void onError(UiError arg0) {

            login.hideProgress();
            login.notifySuccess();
        }
}
