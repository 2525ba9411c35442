package net.tsz.afinal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the afinal library's UpdateSet (afinal is not served): the column values that
 * FinalDb.updateBatch writes (SET column = ?, ...).
 */
public class UpdateSet {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

    public void put(String column, Object value) {
        values.put(column, value);
    }

    boolean isEmpty() {
        return values.isEmpty();
    }

    /** The SET list without the keyword; the values are appended to args in the same order. */
    String toSql(List<Object> args) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(FinalDb.quote(e.getKey())).append(" = ?");
            args.add(FinalDb.toSqlValue(e.getValue()));
        }
        return sb.toString();
    }
}
