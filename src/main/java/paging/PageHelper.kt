package paging

/** Paging state a SupportFragment may hold; the list bases keep theirs in the presenter. */
class PageHelper
