/*
 * Receives a stage's result together with its fetch context.
 */
package com.valvovia.readbook.pipeline

/**
 * 消费者
 */
fun interface DataConsumer<Data> {

    fun consume(context: FetchContext, data: Data)
}
