/*
 * Callback ButtonAdapter invokes whenever it binds the final list position.
 */
package sk.solvefen.smartzona.adapter;

public interface BindCompleteListener {
    public void onLastItemBound();
}
