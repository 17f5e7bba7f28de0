/*
 * Turns long presses on the save button into a hidden developer switch, updating
 * AuthCodeController's counters and fields directly.
 */
package sk.solvefen.smartzona.controller2;

import android.view.View;

class DebugLongClickListener implements View.OnLongClickListener {
    final AuthCodeController controller;
    DebugLongClickListener(AuthCodeController controller)
    {
        this.controller = controller;
    }
    @Override
    public boolean onLongClick(View v)
    {
        // Counts consecutive long presses while the name contains both "vendor" and "developer";
        // any other name resets the count. From the third such press on, the environment checkbox
        // is shown.
        if(this.controller.userName.getText().toString().indexOf("vendor") > -1 && this.controller.userName.getText().toString().indexOf("developer") > -1)
        {
            this.controller.debugTapCount++;
        }
        else
        {
            this.controller.debugTapCount = 0;
        }
        if(this.controller.debugTapCount > 2)  this.controller.envCheckbox.setVisibility(View.VISIBLE);

        this.controller.longPressCount++;
        // longPressCount never resets. From the third press on, one fixed short name and password
        // pair in the fields is replaced by preset login values.
        if(this.controller.longPressCount > 2 && this.controller.password.getText().toString().equals("mo") && this.controller.userName.getText().toString().equals("ga"))
        {
            this.controller.password.setText("PASSWORD_PLACEHOLDER");
            this.controller.userName.setText("developer@vendor.example");
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;

    }
}
