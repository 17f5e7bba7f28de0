/*
 * Plain holder for counters (score, hits, misses, errors, retries, total) and for start and end
 * times stored as longs. Setters store values as given, with no check that the counts add up or
 * that the end comes after the start. Every field starts at 0, and DetailedStats extends the class
 * unchanged.
 */
package sk.solvefen.smartzona.model;

public class Stats
{
    private int score;
    /**
     * The times are plain longs, and this class fixes no unit for them.
     */
    private long endTime;
    private int hits;
    private long startTime;
    private int errors;
    private int retries;
    private int total;
    private int misses;


    public Stats()
    {
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }
    public int getHits()
    {
        return hits;
    }
    public void setErrors(int errors)
    {
        this.errors = errors;
    }
    public void setTotal(int total)
    {
        this.total = total;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setRetries(int retries)
    {
        this.retries = retries;
    }

    public int getErrors()
    {
        return errors;
    }
    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public void setMisses(int misses)
    {
        this.misses = misses;
    }

    public int getRetries()
    {
        return retries;
    }

    public int getMisses()
    {
        return misses;
    }
    public int getTotal()
    {
        return total;
    }
    public long getStartTime()
    {
        return startTime;
    }

    public void setHits(int hits)
    {
        this.hits = hits;
    }


    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }
}
