/*
 * Defines one pipeline stage, which hands the data it gets to a consumer.
 */
package com.valvovia.readbook.pipeline

interface DataProducer<Data> {
    fun produce(context: FetchContext, consumer: DataConsumer<Data>)
}
