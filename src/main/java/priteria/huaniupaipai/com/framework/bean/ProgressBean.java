/*
 * Carries one snapshot of a download's progress, version name and sizes, built only through the
 * nested Builder. Each Builder setter stores one value and returns the same Builder, so calls
 * chain. build() then copies every Builder field into a new ProgressBean, which has no setters
 * afterwards.
 */
package priteria.huaniupaipai.com.framework.bean;

public class ProgressBean {

    /**
     * hasDownCount : 当前已经下载多少
     * totalCount : 总大小
     * progress : 进度条进度
     * progressMax : 进度条最大数
     * speed : 下载速度
     */
    //当前已经下载多少
    private double hasDownCount;
    //总大小
    private double totalCount;
    //进度条进度
    private int progress;
    //进度条最大数
    private int progressMax;
    //下载速度
    private int speed;
    //版本号
    private String versionName;
    //当前已经下载多少
    private long currentSize;
    //总大小
    private long totalSize;

    /**
     * The long sizes are stored separately from the double counts, and nothing here keeps the two
     * pairs consistent.
     */
    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Copies all eight values at call time, so changing the Builder afterwards leaves this bean
     * unchanged. Passing null throws NullPointerException at the first field read.
     */
    public ProgressBean(Builder builder) {
        this.progress = builder.progress;
        this.progressMax = builder.progressMax;
        this.speed = builder.speed;
        this.totalCount = builder.totalCount;
        this.hasDownCount = builder.hasDownCount;
        this.versionName = builder.versionName;
        this.currentSize = builder.currentSize;
        this.totalSize = builder.totalSize;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public int getSpeed() {
        return speed;
    }

    public double getTotalCount() {
        return totalCount;
    }

    public double getHasDownCount() {
        return hasDownCount;
    }

    /**
     * Unset fields stay at language defaults. For example, new
     * Builder().setProgress(40).setProgressMax(100).build() yields getProgress 40, getProgressMax
     * 100, getSpeed 0 and getVersionName null.
     */
    public static class Builder {
        //当前已经下载多少
        private double hasDownCount;
        //总大小
        private double totalCount;
        //进度条进度
        private int progress;
        //进度条最大数
        private int progressMax;
        //下载速度
        private int speed;
        //版本号
        private String versionName;

        //当前已经下载多少
        private long currentSize;
        //总大小
        private long totalSize;

        public Builder setTotalSize(long totalSize) {
            this.totalSize = totalSize;
            return this;
        }

        public Builder setCurrentSize(long currentSize) {
            this.currentSize = currentSize;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setProgressMax(int progressMax) {
            this.progressMax = progressMax;
            return this;
        }

        public Builder setSpeed(int speed) {
            this.speed = speed;
            return this;
        }

        public Builder setTotalCount(double totalCount) {
            this.totalCount = totalCount;
            return this;
        }

        public Builder setHasDownCount(double hasDownCount) {
            this.hasDownCount = hasDownCount;
            return this;
        }

        /**
         * Each call makes a fresh bean from the current values, so one Builder can be updated and
         * built again for the next snapshot without altering beans built earlier.
         */
        public ProgressBean build() {
            return new ProgressBean(this);
        }
    }
}
