// Stand-in for LiteOrm's @Table: the table name of an entity class.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.*;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String value();
}
