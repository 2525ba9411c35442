/*
 * Typed data-access base class. A concrete subclass fixes T, a field initializer learns T's Class
 * by reflection, and every method forwards to the single FinalDb returned by DbCreator.get(),
 * passing that Class wherever the call needs a table. It adds no caching or transactions of its
 * own, so each call reaches whichever database DbCreator currently holds.
 */
package com.evmelin.Telecarecloud.db;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.Limit;
import net.tsz.afinal.OrderBy;
import net.tsz.afinal.UpdateSet;
import net.tsz.afinal.Where;

public abstract class BaseDao<T> {
    /**
     * Runs for each instance with getClass() as the runtime subclass, so class FooDao extends
     * BaseDao<Foo> yields Foo.class. A subclass that does not name a concrete type argument
     * directly leaves this as Object.class, and the table-based calls then target Object.
     */
    private Class<?> clazz = getSuperClassGenricType(getClass(), 0);

    protected BaseDao(){

    }

    public final void execSQL(String sql, Object[] bindArgs) {
        DbCreator.get().execSQL(clazz, sql, bindArgs);
    }

    public final void save(T t) {
        DbCreator.get().save(t);
    }

    public final void save(List<T> list) {
        DbCreator.get().save(list);
    }

    public final void saveOrUpdate(T t) {
        DbCreator.get().saveOrUpdate(t);
    }

    public final void delete(T t) {
        DbCreator.get().delete(t);
    }

    public final void deleteAll() {
        DbCreator.get().deleteAll(clazz);
    }

    public final void deleteByWhere(Where where) {
        DbCreator.get().deleteByWhere(clazz, where);
    }

    /**
     * Asks for at most one row with no ordering, so the database decides which row comes back;
     * returns null when the table is empty or the result list is null.
     */
    public final T queryOne() {
        List<T> list = DbCreator.get().findAll(clazz, null, new Limit(1));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public final List<T> queryAll() {
        return DbCreator.get().findAll(clazz);
    }

    public final List<T> queryByWhere(Where where) {
        return DbCreator.get().findAllByWhere(clazz, where);
    }

    public final List<T> queryByWhere(Where where, OrderBy orderBy) {
        return DbCreator.get().findAllByWhere(clazz, where, orderBy);
    }

    public final List<T> queryByWhere(Where where, OrderBy orderBy, Limit limit) {
        return DbCreator.get().findAllByWhere(clazz, where, orderBy, limit);
    }

    public final List<T> queryAll(OrderBy orderBy, Limit limit) {
        return DbCreator.get().findAll(clazz, orderBy, limit);
    }

    public final void update(T t) {
        DbCreator.get().update(t);
    }

    public final void updateBatch(UpdateSet update, Where where) {
        DbCreator.get().updateBatch(clazz, update, where);
    }

    public final long countAll() {
        return DbCreator.get().count(clazz, null);
    }

    public final long count(Where where) {
        return DbCreator.get().count(clazz, where);
    }

    /**
     * Returns the index-th type argument of clazz's generic superclass. It falls back to
     * Object.class when that superclass is not parameterized, when the index is out of range, or
     * when the argument is not a plain Class, for example a type variable or a parameterized type.
     */
    @SuppressWarnings("unchecked")
    private static Class<Object> getSuperClassGenricType(Class<?> clazz,
                                                         int index) {
        Type type = clazz.getGenericSuperclass();
        Type[] params;
        if (!(type instanceof ParameterizedType)) {
            return Object.class;
        }
        params = ((ParameterizedType) type).getActualTypeArguments();

        if (index >= params.length || index < 0) {
            return Object.class;
        }
        if (!(params[index] instanceof Class<?>)) {
            return Object.class;
        }

        return (Class<Object>) params[index];
    }
}
