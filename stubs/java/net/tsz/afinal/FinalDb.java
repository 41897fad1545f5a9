// Stand-in for afinal's (yangfuhai/afinal 0.5) net.tsz.afinal.FinalDb: a real SQLite store of beans.
// Table = @Table(name) or the class's simple name; primary key = the @Id field, else a field named id/_id;
// columns = the bean's non-static fields of simple types (String, numbers, boolean, char); a table is created on first use.
package net.tsz.afinal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class FinalDb {

	private static final HashMap<String, FinalDb> daoMap = new HashMap<String, FinalDb>();

	private SQLiteDatabase db;

	private FinalDb(Context context, String dbName) {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	public static synchronized FinalDb create(Context context, String dbName) {
		FinalDb dao = daoMap.get(dbName);
		if (dao == null) {
			dao = new FinalDb(context.getApplicationContext() != null ? context.getApplicationContext() : context, dbName);
			daoMap.put(dbName, dao);
		}
		return dao;
	}

	public void save(Object entity) {
		TableInfo t = table(entity.getClass());
		ContentValues cv = values(t, entity, true);
		long rowId = db.insert(q(t.name), null, cv);
		// 自增长主键: 写回 id
		if (rowId != -1 && t.autoId && !cv.containsKey(q(t.idColumn)))
			setField(t.id, entity, rowId);
	}

	public void update(Object entity) {
		TableInfo t = table(entity.getClass());
		db.update(q(t.name), values(t, entity, false), q(t.idColumn) + "=?", new String[] { idValue(t, entity) });
	}

	public void update(Object entity, String strWhere) {
		TableInfo t = table(entity.getClass());
		db.update(q(t.name), values(t, entity, false), empty(strWhere) ? null : strWhere, null);
	}

	public void delete(Object entity) {
		TableInfo t = table(entity.getClass());
		db.delete(q(t.name), q(t.idColumn) + "=?", new String[] { idValue(t, entity) });
	}

	public void deleteById(Class<?> clazz, Object id) {
		TableInfo t = table(clazz);
		db.delete(q(t.name), q(t.idColumn) + "=?", new String[] { String.valueOf(id) });
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		TableInfo t = table(clazz);
		db.delete(q(t.name), empty(strWhere) ? null : strWhere, null);
	}

	/** 删除所有的表 */
	public void dropDb() {
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence' AND name<>'android_metadata'", null);
		List<String> names = new ArrayList<String>();
		while (c.moveToNext())
			names.add(c.getString(0));
		c.close();
		for (String name : names)
			db.execSQL("DROP TABLE IF EXISTS " + q(name));
	}

	public <T> T findById(Object id, Class<T> clazz) {
		TableInfo t = table(clazz);
		List<T> list = query(clazz, t, q(t.idColumn) + "=?", new String[] { String.valueOf(id) }, null);
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAll(clazz, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return query(clazz, table(clazz), null, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return findAllByWhere(clazz, strWhere, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		return query(clazz, table(clazz), empty(strWhere) ? null : strWhere, null, orderBy);
	}

	private <T> List<T> query(Class<T> clazz, TableInfo t, String where, String[] args, String orderBy) {
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(q(t.name), null, where, args, null, null, empty(orderBy) ? null : orderBy);
		try {
			while (c.moveToNext()) {
				java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
				ctor.setAccessible(true);
				T entity = ctor.newInstance();
				for (Field f : t.fields) {
					int i = c.getColumnIndex(f == t.id ? t.idColumn : f.getName());
					if (i < 0 || c.isNull(i))
						continue;
					Class<?> type = f.getType();
					Object v;
					if (type == int.class || type == Integer.class)
						v = c.getInt(i);
					else if (type == long.class || type == Long.class)
						v = c.getLong(i);
					else if (type == short.class || type == Short.class)
						v = c.getShort(i);
					else if (type == byte.class || type == Byte.class)
						v = (byte) c.getInt(i);
					else if (type == boolean.class || type == Boolean.class)
						v = c.getInt(i) != 0;
					else if (type == float.class || type == Float.class)
						v = c.getFloat(i);
					else if (type == double.class || type == Double.class)
						v = c.getDouble(i);
					else if (type == char.class || type == Character.class)
						v = c.getString(i).length() > 0 ? c.getString(i).charAt(0) : null;
					else
						v = c.getString(i);
					if (v != null)
						f.set(entity, v);
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException("FinalDb: cannot read " + clazz.getName(), e);
		} finally {
			c.close();
		}
		return list;
	}

	private ContentValues values(TableInfo t, Object entity, boolean insert) {
		ContentValues cv = new ContentValues();
		for (Field f : t.fields) {
			Object v;
			try {
				v = f.get(entity);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			boolean isId = f == t.id;
			// 自增长主键为 0 时由数据库生成; 更新时不改主键; 空值不写
			if (v == null || (isId && (!insert || (t.autoId && ((Number) v).longValue() == 0))))
				continue;
			String col = q(isId ? t.idColumn : f.getName());
			if (v instanceof Boolean)
				cv.put(col, ((Boolean) v) ? 1 : 0);
			else if (v instanceof Float || v instanceof Double)
				cv.put(col, ((Number) v).doubleValue());
			else if (v instanceof Number)
				cv.put(col, ((Number) v).longValue());
			else
				cv.put(col, String.valueOf(v));
		}
		return cv;
	}

	private String idValue(TableInfo t, Object entity) {
		try {
			return String.valueOf(t.id.get(entity));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void setField(Field f, Object entity, long value) {
		try {
			if (f.getType() == int.class || f.getType() == Integer.class)
				f.set(entity, (int) value);
			else
				f.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static boolean simpleType(Class<?> type) {
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
				|| type == Boolean.class || type == Character.class;
	}

	private static String sqlType(Class<?> type) {
		if (type == float.class || type == double.class || type == Float.class || type == Double.class)
			return "REAL";
		if (type == char.class || type == Character.class || type == String.class)
			return "TEXT";
		return "INTEGER";
	}

	/** 加引号的表名/列名 */
	private static String q(String name) {
		return "\"" + name + "\"";
	}

	private final HashMap<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

	/** 表结构 (第一次使用时建表) */
	private synchronized TableInfo table(Class<?> clazz) {
		TableInfo t = tables.get(clazz);
		if (t == null) {
			t = new TableInfo();
			Table table = clazz.getAnnotation(Table.class);
			t.name = table != null && !empty(table.name()) ? table.name() : clazz.getSimpleName();
			Field byName = null;
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !simpleType(f.getType()))
						continue;
					f.setAccessible(true);
					t.fields.add(f);
					if (t.id == null && f.getAnnotation(Id.class) != null)
						t.id = f;
					if (byName == null && (f.getName().equals("id") || f.getName().equals("_id")))
						byName = f;
				}
			}
			if (t.id == null)
				t.id = byName;
			if (t.id == null)
				throw new RuntimeException("FinalDb: the class " + clazz.getName() + " has no @Id field nor a field named id/_id");
			Id id = t.id.getAnnotation(Id.class);
			t.idColumn = id != null && !empty(id.column()) ? id.column() : t.id.getName();
			Class<?> idType = t.id.getType();
			t.autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
			tables.put(clazz, t);
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(t.name)).append(" (")
				.append(q(t.idColumn)).append(t.autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
		for (Field f : t.fields)
			if (f != t.id)
				sql.append(", ").append(q(f.getName())).append(" ").append(sqlType(f.getType()));
		db.execSQL(sql.append(")").toString());
		return t;
	}

	private static class TableInfo {
		String name;
		Field id;
		String idColumn;
		boolean autoId;
		List<Field> fields = new ArrayList<Field>();
	}
}
