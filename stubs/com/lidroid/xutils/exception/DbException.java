// Stand-in for xUtils 2's DbException: the checked exception every DbUtils call declares.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}

	public DbException(String msg) {
		super(msg);
	}
}
