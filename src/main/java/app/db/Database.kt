/*
 * execSql binds its arguments into the statement; runStatement takes raw SQL, which may be null.
 */
package app.db

/** A database that runs SQL statements. */
interface Database {
    fun execSql(sql: String, bindArgs: Array<Any?>)

    fun runStatement(sql: String?)
}
