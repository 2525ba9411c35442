/*
 * Stand-in for Firebase JobDispatcher (not served): a job to run, named by its tag and service.
 */
package com.firebase.jobdispatcher;

public class Job implements JobParameters {

    private final String tag;
    private final Class<? extends JobService> service;

    Job(String tag, Class<? extends JobService> service) {
        this.tag = tag;
        this.service = service;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Class<? extends JobService> getService() {
        return service;
    }

    public static class Builder {
        private String tag;
        private Class<? extends JobService> service;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Builds with no checks here, whereas the library's build() throws ValidationException
         * when the tag or service is missing.
         */
        public Job build() {
            return new Job(tag, service);
        }
    }
}
