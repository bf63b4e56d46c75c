/*
 * Describes the RetrievePastNotFinishedJobs network call, which pages through results at a fixed
 * 100 per request, and parses its reply into a list of jobs. The response reads the JSON body as a
 * stream and uses only the Success and Data keys, skipping all others.
 */
package com.bradetia.servicebridge.job;

import androidx.collection.SimpleArrayMap;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.core.network.NetworkRequest;
import com.bradetia.core.network.NetworkResponse;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Response;

public class RetrievePastNotFinishedJobsRequest
	implements NetworkRequest<RetrievePastNotFinishedJobsRequest.PastNotFinishedJobsResponse>
{
	private int _page = 1;

	@Override
	public String getName() {
		return "RetrievePastNotFinishedJobs";
	}

	@Override
	public SimpleArrayMap<String, String> getLargeParameters() {
		return null;
	}

	@Override
	public SimpleArrayMap<String, String> getParameters() {
		return new SimpleArrayMap<String, String>() {{
			put("Page", String.valueOf(_page));
			// The page size is fixed here; only the page number can be changed, through setPage.
			put("ResultsPerRetrieve", "100");
		}};
	}

	public void setPage(final int value) {
		_page = value;
	}

	public static class PastNotFinishedJobsResponse extends NetworkResponse {

		private List<Job> _resultJobs = new ArrayList<Job>();

		public Collection<Job> getJobs() {
			return _resultJobs;
		}

		@Override
		public void parseHttpResponse(final Response response)
		{
			try {
				final JsonReader reader = new JsonReader(response.body().charStream());
				reader.beginObject();

				while (reader.hasNext()) {
					final String name = reader.nextName();

					if (name.equals("Success")) {
						setApiSuccess(reader.nextBoolean());
						continue;
					}

					if (name.equals("Data")) {
						reader.beginArray();

						while (reader.hasNext()) {
							final Job job = new Job(true);

							// Unlike the delta request, a job that fails to inflate is logged and
							// left out of the list, and reading carries on with the next array
							// element.
							try {
								job.inflateFromReader(reader);

								_resultJobs.add(job);
							}
							catch (final Exception e) {
								e.printStackTrace();
							}
						}

						reader.endArray();

						continue;
					}

					reader.skipValue();
				}

				reader.close();
			} catch (final IOException e1) {
				e1.printStackTrace();
				_resultJobs.clear();
				setApiSuccess(false);
			}
		}
	}
}
