package sk.solvefen.smartzona.model;

/**
 * Adds nothing to ItemBase and behaves exactly like it.
 */
public class ItemRecord extends ItemBase {
}
