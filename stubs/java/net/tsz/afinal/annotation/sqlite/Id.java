// Stand-in for afinal's (yangfuhai/afinal 0.5) net.tsz.afinal.annotation.sqlite.Id: marks the primary key field of a FinalDb bean.
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
