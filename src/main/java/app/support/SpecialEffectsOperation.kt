package app.support

/** The fragment operation that a special effect belongs to. */
interface SpecialEffectsOperation
