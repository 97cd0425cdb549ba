package flows

/** One slot of the array that combine fills with the latest value of each flow. */
interface FlowArrayContainer
