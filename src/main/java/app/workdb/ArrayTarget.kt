package app.workdb

/** What a FlowArrayConsumer fills with the combined flows' values. */
interface ArrayTarget
