package sk.solvefen.smartzona.model;

/**
 * Adds nothing to TagInfo and behaves exactly like it.
 */
public class TagExtension extends TagInfo {

}
