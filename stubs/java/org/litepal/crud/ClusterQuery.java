package org.litepal.crud;

import java.util.List;

/**
 * Stand-in for LitePal's ClusterQuery (org.litepal.crud.ClusterQuery): a query built from
 * DataSupport.where(...) with order, limit and offset, run by find.
 */
public class ClusterQuery {
    private final String[] conditions;
    private String orderBy;
    private int limit = -1;
    private int offset;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** SQL order clause, e.g. "time desc". */
    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = value;
        return this;
    }

    /** The matching rows as objects of the given entity class; an empty list when none match. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, orderBy, limit, offset);
    }
}
