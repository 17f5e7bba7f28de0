package sk.solvefen.smartzona.model;

/**
 * Fields are public. The no-argument constructor leaves the strings null and the ints 0.
 */
public class Candidate {
    public Candidate() {
    }

    public Candidate(String name, int rank, int order, String label, int score, String note) {
        this.name = name;
        this.rank = rank;
        this.order = order;
        this.label = label;
        this.score = score;
        this.note = note;
    }

    public String name;
    public int rank;
    public int order;
    public String label;
    public int score;
    public String note;

}
