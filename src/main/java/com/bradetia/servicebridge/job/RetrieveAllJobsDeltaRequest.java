/*
 * Describes the RetrieveAllJobsDelta network call and parses its reply. Callers set ms, the page,
 * the page size and, optionally, a job-id text before the request is sent. getParameters turns ms,
 * the page and the page size into string parameters, while getLargeParameters carries the id text
 * on its own. The nested response reads the JSON body as a stream and records the success flag,
 * the sync value, the ids to remove and the returned jobs.
 */
package com.bradetia.servicebridge.job;

import androidx.collection.SimpleArrayMap;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.core.network.NetworkRequest;
import com.bradetia.core.network.NetworkResponse;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Response;

public class RetrieveAllJobsDeltaRequest implements NetworkRequest<RetrieveAllJobsDeltaRequest.RetrieveAllJobsDeltaRequestResponse> {

	/**
	 * Until the setters are called, requests ask for page 1 with 100 results per page.
	 */
	private int
		_page = 1,
		_pageSize = 100
	;

	private long _ms;

	private String _jobIdsText;

	@Override
	public String getName() {
		return "RetrieveAllJobsDelta";
	}

	@Override
	public SimpleArrayMap<String, String> getLargeParameters() {
		// With no job-id text, this returns null rather than an empty map.
		return _jobIdsText == null ? null : new SimpleArrayMap<String, String>() {{
			put("JobIdsText", _jobIdsText);
		}};
	}

	@Override
	public SimpleArrayMap<String, String> getParameters() {
		return new SimpleArrayMap<String, String>() {{
			put("ms", String.valueOf(_ms));
			put("Page", String.valueOf(_page));
			put("ResultsPerRetrieve", String.valueOf(_pageSize));
		}};
	}

	public void setJobIdsText(final String value) {
		_jobIdsText = value;
	}

	public void setMs(final long value) {
		_ms = value;
	}

	public void setPage(final int value) {
		_page = value;
	}

	public void setPageSize(final int value) {
		_pageSize = value;
	}

	public static class RetrieveAllJobsDeltaRequestResponse extends NetworkResponse {
		private long _syncMs;
		/**
		 * Stays null when the reply has no JobIdsForRemove array or that array is null, so callers
		 * must check for null. The job list, by contrast, starts out empty.
		 */
		private List<Long> _jobIdsToRemove;
		private List<Job> _resultJobs = new ArrayList<Job>();

		public List<Long> getJobIdsToRemove() {
			return _jobIdsToRemove;
		}

		public Collection<Job> getJobs() {
			return _resultJobs;
		}

		public long getSyncMs() {
			return _syncMs;
		}

		@Override
		public void parseHttpResponse(final Response response) {
			try {
				final JsonReader reader = new JsonReader(response.body().charStream());
				reader.beginObject();

				while (reader.hasNext()) {
					final String name = reader.nextName();

					// A null value under any key is skipped before the typed reads below, so a
					// null Success or SyncMS leaves the earlier value unchanged.
					if (reader.peek() == JsonToken.NULL) {
						reader.skipValue();
						continue;
					}

					if (name.equals("Success")) {
						setApiSuccess(reader.nextBoolean());
						continue;
					}

					if (name.equals("SyncMS")) {
						_syncMs = reader.nextLong();
						continue;
					}

					if (name.equals("JobIdsForRemove")) {
						_jobIdsToRemove = new ArrayList<>();

						reader.beginArray();

						while (reader.hasNext()) {
							_jobIdsToRemove.add(reader.nextLong());
						}

						reader.endArray();

						continue;
					}

					if (name.equals("Data")) {
						reader.beginArray();

						while (reader.hasNext()) {
							final Job job = new Job(true);

							// A job that fails to inflate fails the whole response parse.
							try {
								job.inflateFromReader(reader);

								_resultJobs.add(job);
							}
							catch (final Exception e) {
								e.printStackTrace();
								// Wrapping the error as an IOException hands it to the outer
								// catch, which ends parsing and marks the whole reply as failed.
								throw new IOException(e);
							}
						}

						reader.endArray();

						continue;
					}

					// Keys that are not recognised are skipped, so extra fields in the reply do
					// not break parsing.
					reader.skipValue();
				}

				reader.close();
			} catch (final Exception e1) {
				e1.printStackTrace();
				setApiSuccess(false);
				_syncMs = 0;
			}
		}
	}
}
