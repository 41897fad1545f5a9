// Stand-in for afinal's (yangfuhai/afinal 0.5) net.tsz.afinal.FinalDb: a real SQLite store of beans.
// Table = the class's simple name; primary key = the @Id field (a String in the app's entities);
// columns = the bean's non-static String and int fields; a table is created on first use.
package net.tsz.afinal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class FinalDb {

	private SQLiteDatabase db;

	private FinalDb(Context context, String dbName) {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	/**
	 * Opens a new FinalDb and database handle on every call, whereas afinal keeps one instance per
	 * database name and hands that same one back.
	 */
	public static FinalDb create(Context context, String dbName) {
		return new FinalDb(context, dbName);
	}

	public void save(Object entity) {
		db.insert(table(entity.getClass()), null, values(entity));
	}

	public void update(Object entity) {
		Field id = idField(entity.getClass());
		db.update(table(entity.getClass()), values(entity), id.getName() + "=?", new String[] { get(id, entity) });
	}

	public void update(Object entity, String strWhere) {
		db.update(table(entity.getClass()), values(entity), where(strWhere), null);
	}

	public void delete(Object entity) {
		deleteById(entity.getClass(), get(idField(entity.getClass()), entity));
	}

	public void deleteById(Class<?> clazz, Object id) {
		db.delete(table(clazz), idField(clazz).getName() + "=?", new String[] { String.valueOf(id) });
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		db.delete(table(clazz), where(strWhere), null);
	}

	/** 删除所有的表 */
	public void dropDb() {
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'android_metadata'", null);
		List<String> names = new ArrayList<String>();
		while (c.moveToNext())
			names.add(c.getString(0));
		c.close();
		for (String name : names)
			db.execSQL("DROP TABLE IF EXISTS " + name);
	}

	public <T> T findById(Object id, Class<T> clazz) {
		List<T> list = query(clazz, idField(clazz).getName() + "=?", new String[] { String.valueOf(id) }, null);
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return query(clazz, null, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return query(clazz, where(strWhere), null, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		return query(clazz, where(strWhere), null, orderBy);
	}

	private <T> List<T> query(Class<T> clazz, String where, String[] args, String orderBy) {
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(table(clazz), null, where, args, null, null, where(orderBy));
		try {
			while (c.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field f : fields(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i))
						f.set(entity, f.getType() == int.class ? (Object) c.getInt(i) : c.getString(i));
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

	private ContentValues values(Object entity) {
		ContentValues cv = new ContentValues();
		for (Field f : fields(entity.getClass())) {
			String v = get(f, entity);
			if (v != null)
				cv.put(f.getName(), v);
		}
		return cv;
	}

	private static String get(Field f, Object entity) {
		try {
			Object v = f.get(entity);
			return v == null ? null : String.valueOf(v);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** 空条件为 null */
	private static String where(String s) {
		return s == null || s.trim().length() == 0 ? null : s;
	}

	/** String 和 int 字段 */
	private static List<Field> fields(Class<?> clazz) {
		// Fields of any type other than String and int are neither stored nor read back here,
		// whereas afinal also maps types such as boolean, long and Date.
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && (f.getType() == String.class || f.getType() == int.class)) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Field idField(Class<?> clazz) {
		for (Field f : fields(clazz))
			if (f.getAnnotation(Id.class) != null)
				return f;
		throw new RuntimeException("FinalDb: the class " + clazz.getName() + " has no @Id field");
	}

	/** 表名; 第一次使用时建表 */
	private String table(Class<?> clazz) {
		String id = idField(clazz).getName();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(clazz.getSimpleName())
				.append(" (").append(id).append(" TEXT PRIMARY KEY");
		for (Field f : fields(clazz))
			if (!f.getName().equals(id))
				sql.append(", ").append(f.getName()).append(f.getType() == int.class ? " INTEGER" : " TEXT");
		db.execSQL(sql.append(")").toString());
		return clazz.getSimpleName();
	}
}
