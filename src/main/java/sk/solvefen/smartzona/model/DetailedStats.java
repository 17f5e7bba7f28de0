package sk.solvefen.smartzona.model;

public class DetailedStats extends Stats
{

    public DetailedStats()
    {
    }

}
