/*
 * Lazily created singleton exposing the same FinalDb operations as BaseDao, but it takes the
 * entity Class on each call instead of fixing it through a type parameter. Every call forwards to
 * DbCreator.get(). destroy() tears down the database handle and forgets the singleton, so the next
 * getInstance() builds a fresh helper.
 */
package com.evmelin.Telecarecloud.db;

import java.util.List;

import net.tsz.afinal.Limit;
import net.tsz.afinal.OrderBy;
import net.tsz.afinal.UpdateSet;
import net.tsz.afinal.Where;

public class DaoHelper {
    private static DaoHelper self;

    private DaoHelper() {

    }

    /**
     * Synchronized so that concurrent first callers create exactly one instance.
     */
    public static synchronized DaoHelper getInstance() {
        if (self == null) {
            self = new DaoHelper();
        }
        return self;
    }

    /**
     * DbCreator.get() opens the database first if none is held, and then the handle is destroyed.
     * Clearing self afterwards makes a later getInstance() start over.
     */
    public final void destroy() {
        DbCreator.get().destroy();
        self = null;
    }

    public final void execSQL(Class<?> clazz, String sql, Object[] bindArgs) {
        DbCreator.get().execSQL(clazz, sql, bindArgs);
    }

    public final <T> void save(T t) {
        DbCreator.get().save(t);
    }

    public final <T> void save(List<T> list) {
        DbCreator.get().save(list);
    }

    public final <T> void saveOrUpdate(T t) {
        DbCreator.get().saveOrUpdate(t);
    }

    public final <T> void delete(T t) {
        DbCreator.get().delete(t);
    }

    public final void deleteAll(Class<?> clazz) {
        DbCreator.get().deleteAll(clazz);
    }

    public final void deleteByWhere(Class<?> clazz, Where where) {
        DbCreator.get().deleteByWhere(clazz, where);
    }

    /**
     * T is inferred from the caller's assignment and is not checked against clazz, so the caller
     * must choose a matching type; returns null for an empty table.
     */
    public final <T> T queryOne(Class<?> clazz) {
        List<T> list = DbCreator.get().findAll(clazz, null, new Limit(1));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same as the unordered variant, but the single row is the first in orderBy's order. For
     * example, pos ascending returns the row with the lowest pos.
     */
    public final <T> T queryOne(Class<?> clazz, OrderBy orderBy) {
        List<T> list = DbCreator.get().findAll(clazz, orderBy, new Limit(1));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public final <T> List<T> queryAll(Class<?> clazz) {
        return DbCreator.get().findAll(clazz);
    }

    public final <T> List<T> queryByWhere(Class<T> clazz, Where where) {
        return DbCreator.get().findAllByWhere(clazz, where);
    }

    public final <T> List<T> queryByWhere(Class<?> clazz, Where where, OrderBy orderBy) {
        return DbCreator.get().findAllByWhere(clazz, where, orderBy);
    }

    public final <T> List<T> queryByWhere(Class<?> clazz, Where where, OrderBy orderBy, Limit limit) {
        return DbCreator.get().findAllByWhere(clazz, where, orderBy, limit);
    }

    public final <T> List<T> queryAll(Class<T> clazz, OrderBy orderBy, Limit limit) {
        return DbCreator.get().findAll(clazz, orderBy, limit);
    }

    public final <T> void update(T t) {
        DbCreator.get().update(t);
    }

    public final void updateBatch(Class<?> clazz, UpdateSet update, Where where) {
        DbCreator.get().updateBatch(clazz, update, where);
    }

    public final long countAll(Class<?> clazz) {
        return DbCreator.get().count(clazz, null);
    }

    public final long count(Class<?> clazz, Where where) {
        return DbCreator.get().count(clazz, where);
    }
}
