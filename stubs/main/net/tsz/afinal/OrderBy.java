package net.tsz.afinal;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for the afinal library's OrderBy (afinal is not served): columns to sort FinalDb query
 * results by, in the order they were put.
 */
public class OrderBy {
    public enum Order {
        ASC, DESC
    }

    private final LinkedHashMap<String, Order> orders = new LinkedHashMap<String, Order>();

    public void put(String column, Order order) {
        orders.put(column, order);
    }

    /** The ORDER BY clause without the keywords, or "" when nothing was put. */
    String toSql() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Order> e : orders.entrySet()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(FinalDb.quote(e.getKey())).append(' ').append(e.getValue().name());
        }
        return sb.toString();
    }
}
