package app.channels

/** A flow whose producer sends AckedElements and waits for each one to be acknowledged. */
interface ProducerFlow
