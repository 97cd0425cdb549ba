/*
 * Two layout choices for series lists; the declaration order, GRID then LIST, fixes their
 * ordinals.
 */
package com.lorroren.dslayer.model.media.attribute

/**
 * How a series list is laid out: cover grid or rows.
 */
enum class SeriesViewType {
    GRID, LIST
}
