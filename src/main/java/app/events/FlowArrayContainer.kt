package app.events

/** The array of the latest values of combined flows. */
interface FlowArrayContainer
