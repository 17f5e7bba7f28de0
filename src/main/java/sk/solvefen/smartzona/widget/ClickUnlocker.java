/*
 * Ends ButtonView's tap debounce by clearing its clickLocked flag when it runs after the 500 ms
 * delay.
 */
package sk.solvefen.smartzona.widget;

class ClickUnlocker implements Runnable {

    final ButtonView owner;

    ClickUnlocker(ButtonView owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.clickLocked = false;
    }
}
