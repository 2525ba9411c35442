package net.tsz.afinal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 * Stand-in for the afinal library's Where (afinal is not served): the conditions of a FinalDb
 * query, update or delete. Each condition is "column <match> ?", joined to the one before it by
 * its Link (AND unless given). Conditions keep the order they were put in; the form with an index
 * places a condition by that number instead (for example an AND at 1 and an OR at 2 give
 * "a = ? OR b = ?"). A null value with EQ reads "column IS NULL".
 */
public class Where {
    public enum Match {
        EQ("="), GT(">"), LT("<");

        private final String op;

        Match(String op) {
            this.op = op;
        }
    }

    public enum Link {
        AND, OR
    }

    private static class Condition {
        final Link link;
        final String column;
        final Match match;
        final Object value;
        final int index;

        Condition(Link link, String column, Match match, Object value, int index) {
            this.link = link;
            this.column = column;
            this.match = match;
            this.value = value;
            this.index = index;
        }
    }

    private final List<Condition> conditions = new ArrayList<Condition>();

    public Where() {
    }

    public Where(String column, Object value) {
        put(column, value);
    }

    public void put(String column, Object value) {
        put(column, Match.EQ, value);
    }

    public void put(String column, Match match, Object value) {
        put(Link.AND, column, match, value, conditions.size());
    }

    public void put(Link link, String column, Match match, Object value, int index) {
        conditions.add(new Condition(link, column, match, value, index));
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    /** The WHERE clause without the keyword; the values are appended to args in the same order. */
    String toSql(List<Object> args) {
        List<Condition> sorted = new ArrayList<Condition>(conditions);
        Collections.sort(sorted, new Comparator<Condition>() {
            @Override
            public int compare(Condition a, Condition b) {
                return a.index < b.index ? -1 : (a.index == b.index ? 0 : 1);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (Condition c : sorted) {
            if (sb.length() > 0) {
                sb.append(' ').append(c.link.name()).append(' ');
            }
            sb.append(FinalDb.quote(c.column));
            if (c.value == null && c.match == Match.EQ) {
                sb.append(" IS NULL");
            } else {
                sb.append(' ').append(c.match.op).append(" ?");
                args.add(FinalDb.toSqlValue(c.value));
            }
        }
        return sb.toString();
    }
}
