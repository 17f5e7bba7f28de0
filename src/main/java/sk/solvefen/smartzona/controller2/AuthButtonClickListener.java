/*
 * Forwards every click it receives to AuthCodeController.onEvent, using the clicked view's id as
 * the event code.
 */
package sk.solvefen.smartzona.controller2;

import android.view.View;

class AuthButtonClickListener implements View.OnClickListener
{
    final AuthCodeController controller;

    AuthButtonClickListener(AuthCodeController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onEvent(v.getId(), v);
    }
}
