package app.foldable

/** Where the window layout infos whose folding features are collected come from. */
interface FoldingFeatureSource
