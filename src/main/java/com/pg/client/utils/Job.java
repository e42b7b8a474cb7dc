package com.pg.client.utils;

/**
 * A unit of work run by a JobManager thread.
 */
public interface Job {

	void doJob();
}
