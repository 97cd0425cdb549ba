/*
 * Runs every migration in one DataStore update, feeding each migration's output to the next, and
 * cleans up the migrations that ran once the update returns.
 */
package coroutines

import androidx.datastore.core.DataMigration

/**
 * Runs DataStore migrations: each one whose shouldMigrate accepts the current data migrates it
 * through the updater, then every migration is cleaned up.
 */
object MigrationInitializer {
    @JvmField
    val runner = Runner()

    class Runner {
        @Suppress("UNCHECKED_CAST")
        suspend fun runMigrations(migrations: List<*>, updater: DataStoreUpdater) {
            // Filled inside the transform, so cleanUp is called only on migrations that migrated.
            val cleanUps = ArrayList<DataMigration<Any?>>()
            updater.update { startingData ->
                var data = startingData
                // Order matters: each shouldMigrate sees the data as left by the migrations before
                // it.
                for (migration in migrations as List<DataMigration<Any?>>) {
                    if (migration.shouldMigrate(data)) {
                        cleanUps.add(migration)
                        data = migration.migrate(data)
                    }
                }
                data
            }
            // Every cleanUp is tried even after one fails.
            var cleanUpFailure: Throwable? = null
            for (migration in cleanUps) {
                try {
                    migration.cleanUp()
                } catch (e: Throwable) {
                    // The first failure is kept and rethrown at the end, with later ones attached
                    // as suppressed.
                    if (cleanUpFailure == null) cleanUpFailure = e else cleanUpFailure.addSuppressed(e)
                }
            }
            cleanUpFailure?.let { throw it }
        }
    }
}
