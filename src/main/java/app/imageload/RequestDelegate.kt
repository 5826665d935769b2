package app.imageload

/** What a started request keeps to be disposed: its job, or its view target. */
internal interface RequestDelegate
