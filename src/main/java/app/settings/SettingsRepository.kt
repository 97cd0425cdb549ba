package app.settings

/** The settings kept in a preferences DataStore. */
interface SettingsRepository
