// Stand-in for afinal's (yangfuhai/afinal 0.5) net.tsz.afinal.annotation.sqlite.Table: the table name of a FinalDb bean
// (only the beans that declare it use it; the stand-in FinalDb names a table after its class).
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();
}
