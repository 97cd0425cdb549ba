/*
 * Holds a migration list and passes it, with an updater, to MigrationInitializer.runner to be run.
 */
package coroutines

/**
 * 迁移运行器
 */
class MigrationRunner(migrations: List<*>) {

    @JvmField
    val migrations = migrations


    /**
     * 运行
     */
    suspend fun run(updater: DataStoreUpdater) {

        MigrationInitializer.runner.runMigrations(migrations, updater)

    }

}
