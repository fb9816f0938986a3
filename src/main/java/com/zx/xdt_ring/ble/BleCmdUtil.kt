/*
 * Builds the commands sent to the ring by writing fields into the preset arrays in BleCmd and
 * returning those same arrays. Each call therefore overwrites the previous result of its kind, so
 * send it before building the next one. Values come from the bean passed in or from shared state
 * in Constant, KVUtil and BleServiceManager. Task commands use a two-byte-count or four-byte-count
 * layout, chosen by BleServiceManager.newCountAlg(). checkTaskInfo sends the set and query
 * commands for the selected task.
 */
package com.zx.xdt_ring.ble

import android.util.Log
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.CustomAlg
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.bean.TimeBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.util.CtrlUtils
import com.zx.xdt_ring.util.KVUtil

class BleCmdUtil {

    companion object {

        /**
         * 获取算法指令。角度是double*100转成int
         */
        fun getAlgCmd(bean: CustomAlg): ByteArray {
            // The angle is sent as hundredths in two little-endian bytes. For example, 18.5
            // becomes 1850 = 0x073A, so byte2 is 0x3A and byte3 is 0x07; anything finer than
            // hundredths is truncated.
            val chenliAngel = (bean.morning_angle * 100.0).toInt()
            BleCmd.setAlg[2] = (chenliAngel and 0xff).toByte()
            BleCmd.setAlg[3] = (chenliAngel and 0xff00 shr 8).toByte()
            //显示行数
            BleCmd.setAlg[4] = 1

            //一个字节按照bit对应文章id
            BleCmd.setAlg[5] = 0
            BleCmd.setAlg[6] = 0

            // Type 0 is chosen when the whole-number part of param_angle exceeds CtrlUtils.UNUSED,
            // and it sends param_angle as hundredths. Otherwise type 1 sends param_time parsed by
            // CtrlUtils.strToInt. Both use the same little-endian layout in bytes 8 and 9.
            val type = if (CtrlUtils.strToDouble(bean.param_angle.toString()).toInt() > CtrlUtils.UNUSED) 0 else 1
            var data:Int
            if (type == 0) {
                data = (bean.param_angle * 100.0).toInt()
            } else {
                data = CtrlUtils.strToInt(bean.param_time)
            }

            BleCmd.setAlg[7] = type.toByte()
            BleCmd.setAlg[8] = (data and 0xff).toByte()
            BleCmd.setAlg[9] = (data and 0xff00 shr 8).toByte()
            return BleCmd.setAlg
        }

        /**
         * 同步戒指参数：
         * byte2 语言，byte3 算法，
         * byte4 按位组合的开关（夏令时、屏幕方向、教法、开关、清除、解锁），
         * byte5-8 播报起止时间，byte9 播报间隔
         */
        fun getSyncDataCmd():ByteArray{
            // Language prefers the user's languageId, then the ring's stored language, and falls
            // back to 0.
            BleCmd.setRingParam[2] = (Constant.user?.languageId?: Constant.ringParam?.language ?: 0).toByte()

            // With no zanBean, the ring's stored algorithm is sent back unchanged; otherwise
            // calculationMethod is mapped through getLibaiNumByAlgIndex.
            BleCmd.setRingParam[3] = if (Constant.zanBean == null) (Constant.ringParam?.aZanAlg ?: 0).toByte() else MyApplication.getInstance().getLibaiNumByAlgIndex(Constant.zanBean!!.calculationMethod).toByte()

            // Byte4 bits: 2 summer time, 3 screen orientation, 4 school, 5 switch, 6 clear, 7
            // unlock. When zanBean is null, summer time, school and switch come from the ring's
            // own parameters.
            val sysSwitch = if (Constant.zanBean != null) {
                (Constant.zanBean!!.summer_time shl 2) and 4
            } else {
                if (Constant.ringParam?.isXlsSwitch == true) 4 else 0
            }
            val screenOri = if (Constant.ringParam != null) Constant.ringParam!!.screenOri shl 3 else 0
            Log.e("info","设置屏幕方向 $screenOri")
            val school = if (Constant.zanBean != null) Constant.zanBean!!.juristicMethod shl 4 else (Constant.ringParam?.aZanSchool?: 0) shl 4
            val serverSwitch = if (Constant.zanBean != null) (Constant.zanBean!!.switch shl 5) else (if (Constant.ringParam?.isaZanSwitch == true) 1 shl 5 else 0)
            val clearOpen = if (Constant.ringParam?.isClearOpen == true) 0x01 shl 6 else 0
            val unlockOpen = if (Constant.ringParam?.isUnlockOpen == true) 0x01 shl 7 else 0
            // The mask keeps only the lowest bit of summer_time, so 1 gives 4 and 2 gives 0.
            // Example: summer_time 1, screenOri 1, juristicMethod 1, switch 1, clear off and
            // unlock on give 4|8|16|32|128 = 0xBC.
            BleCmd.setRingParam[4] = (sysSwitch or screenOri or school or serverSwitch or clearOpen or unlockOpen).toByte()

            // Times are read as "H:mm" text, so "05:30" gives hour 5 and minute 30. A missing
            // speakTime or a missing part gives 0; a non-numeric part makes toInt throw.
            val startTime = Constant.speakTime?.startTime?.split(":")?: emptyList()
            val endTime = Constant.speakTime?.endTime?.split(":")?: emptyList()
            BleCmd.setRingParam[5] = if (startTime.isNotEmpty()) startTime[0].toInt().toByte() else 0 //开始时
            BleCmd.setRingParam[6] = if (startTime.size > 1) startTime[1].toInt().toByte() else 0 //开始分
            BleCmd.setRingParam[7] = if (endTime.isNotEmpty()) endTime[0].toInt().toByte() else 0 //结束时
            BleCmd.setRingParam[8] = if (endTime.size > 1) endTime[1].toInt().toByte() else 0 //结束分
            // The interval defaults to 1 when speakTime or intervals is null.
            BleCmd.setRingParam[9] = (Constant.speakTime?.intervals?.toByte() ?: 1) //语音播报间隔
            return BleCmd.setRingParam
        }

        /**
         * 设置任务
         */
        fun getSetTaskCmd(bean: MyZanTaskBean):ByteArray{
            // Rings that report the new count algorithm get the four-byte layout, and this method
            // returns early.
            val newCountType = BleServiceManager.getInstance().newCountAlg()
            Log.e("getSetTaskCmd","new count:$newCountType")
            if (newCountType) {
                return getSetTaskCmdNewVersion(bean)
            }
            val taskId = bean.taskId
            Constant.tempTaskId = taskId
            BleCmd.setJobParam[2] = 0
            // Constant.tempTaskId is recorded first. taskId then goes big-endian into bytes 3 to
            // 6, so 0x01020304 becomes 01 02 03 04.
            BleCmd.setJobParam[3] = (taskId shr 24).toByte()
            BleCmd.setJobParam[4] = (taskId and 0xff0000 shr 16).toByte()
            BleCmd.setJobParam[5] = (taskId and 0xff00 shr 8).toByte()
            BleCmd.setJobParam[6] = (taskId and 0xff).toByte()
            // This layout holds each count in two big-endian bytes, so only the low 16 bits are
            // sent: 70000 (0x11170) goes out as 0x1170.
            BleCmd.setJobParam[7] = (bean.completedNum and 0xff00 shr 8).toByte()
            BleCmd.setJobParam[8] = (bean.completedNum and 0xff).toByte()
            BleCmd.setJobParam[9] = (bean.targetNum and 0xff00 shr 8).toByte()
            BleCmd.setJobParam[10] = (bean.targetNum and 0xff).toByte()
            BleCmd.setJobParam[11] = (bean.vibrationMethod.toByte())
            return BleCmd.setJobParam
        }

        /**
         * 查询任务
         */
        fun getQueryTaskCmd():ByteArray{
            val newCountType = BleServiceManager.getInstance().newCountAlg()
            // Uses the same newCountAlg() check as getSetTaskCmd, so the set and query commands
            // share one layout.
            return if (newCountType) BleCmd.getJobParamNew else BleCmd.getJobParam
        }

        /**
         * 设置任务 新版本，句数使用4字节
         */
        fun getSetTaskCmdNewVersion(bean: MyZanTaskBean):ByteArray{
            val taskId = bean.taskId
            Constant.tempTaskId = taskId
            BleCmd.setJobParamNew[2] = 0 //暂时请0
            BleCmd.setJobParamNew[3] = (taskId shr 24).toByte()
            BleCmd.setJobParamNew[4] = (taskId and 0xff0000 shr 16).toByte()
            BleCmd.setJobParamNew[5] = (taskId and 0xff00 shr 8).toByte()
            BleCmd.setJobParamNew[6] = (taskId and 0xff).toByte()
            // Counts here are four-byte big-endian: completedNum 70000 = 0x00011170 gives bytes 00
            // 01 11 70.
            BleCmd.setJobParamNew[7] = (bean.completedNum shr 24 and 0xff).toByte()//已发句数最高字节
            BleCmd.setJobParamNew[8] = (bean.completedNum shr 16 and 0xff).toByte()//已发句数次高字节
            BleCmd.setJobParamNew[9] = (bean.completedNum shr 8 and 0xff).toByte()//已发句数次低字节
            BleCmd.setJobParamNew[10] = (bean.completedNum and 0xff).toByte()//已发句数最低字节
            BleCmd.setJobParamNew[11] = (bean.targetNum shr 24 and 0xff).toByte()//目标句数最高字节
            BleCmd.setJobParamNew[12] = (bean.targetNum shr 16 and 0xff).toByte()//目标句数次高字节
            BleCmd.setJobParamNew[13] = (bean.targetNum shr 8 and 0xff).toByte()//目标句数次低字节
            BleCmd.setJobParamNew[14] = (bean.targetNum and 0xff).toByte()//目标句数最低字节
            BleCmd.setJobParamNew[15] = (bean.vibrationMethod.toByte())
            return BleCmd.setJobParamNew
        }

        /**
         * 同步时间修正值
         */
        fun getSetAdjustTimeCmd(list: List<TimeBean>):ByteArray{
            // Expects at least six TimeBean entries, one per two-byte slot; a shorter list throws
            // IndexOutOfBoundsException. Each adjust_time is written big-endian in two's
            // complement, so -5 gives 0xFF 0xFB.
            BleCmd.syncAdjustTimeCmd[2] = (list[0].adjust_time shr 8).toByte()
            BleCmd.syncAdjustTimeCmd[3] = (list[0].adjust_time and 0xff).toByte()

            BleCmd.syncAdjustTimeCmd[4] = (list[1].adjust_time shr 8).toByte()
            BleCmd.syncAdjustTimeCmd[5] = (list[1].adjust_time and 0xff).toByte()

            BleCmd.syncAdjustTimeCmd[6] = (list[2].adjust_time shr 8).toByte()
            BleCmd.syncAdjustTimeCmd[7] = (list[2].adjust_time and 0xff).toByte()

            BleCmd.syncAdjustTimeCmd[8] = (list[3].adjust_time shr 8).toByte()
            BleCmd.syncAdjustTimeCmd[9] = (list[3].adjust_time and 0xff).toByte()

            BleCmd.syncAdjustTimeCmd[10] = (list[4].adjust_time shr 8).toByte()
            BleCmd.syncAdjustTimeCmd[11] = (list[4].adjust_time and 0xff).toByte()

            BleCmd.syncAdjustTimeCmd[12] = (list[5].adjust_time shr 8).toByte()
            BleCmd.syncAdjustTimeCmd[13] = (list[5].adjust_time and 0xff).toByte()
            return BleCmd.syncAdjustTimeCmd
        }

        /**
         * 同步戒指提醒
         */
        fun getPhoneRemindCmd():ByteArray{
            val remindEnable = KVUtil.getInstance().phoneRemind
            // Byte2 is 3 when phone reminders are enabled in KVUtil and 0 otherwise.
            BleCmd.setStateRemindEnable[2] = if (remindEnable) 3 else 0
            return BleCmd.setStateRemindEnable
        }

        /**
         * 获取固定指令
         */
        fun getFixedCmd(mac:String):ByteArray{
            // Expects six colon-separated hex octets, written in reverse: the last octet goes into
            // byte4 and the first into byte9. Fewer parts throw IndexOutOfBoundsException, and
            // non-hex text throws NumberFormatException.
            val arrMac = mac.split(":")

			BleCmd.upgradeCmd[4] = arrMac[5].toInt(16).toByte()
            BleCmd.upgradeCmd[5] = arrMac[4].toInt(16).toByte()
            BleCmd.upgradeCmd[6] = arrMac[3].toInt(16).toByte()
            BleCmd.upgradeCmd[7] = arrMac[2].toInt(16).toByte()
            BleCmd.upgradeCmd[8] = arrMac[1].toInt(16).toByte()
            BleCmd.upgradeCmd[9] = arrMac[0].toInt(16).toByte()
            return BleCmd.upgradeCmd
        }


        /**
         * 开始ota指令
         */
        fun getStartOTACmd():ByteArray{
            // Unlike the builders that fill BleCmd arrays, this one returns a new array on each
            // call.
            return byteArrayOf(0x1,0x1,'7'.code.toByte(),'T'.code.toByte(),'b'.code.toByte(),'y'.code.toByte())//37546279
        }

        /**
         * 开始块传送指令
         */
        fun getBlockStartCmd(hexAddr:String?,fcs: String?):ByteArray{
            val hex = CtrlUtils.hexStrToByte(hexAddr)
            val fcsByteArr = CtrlUtils.hexStrToByte(fcs)
            // The first four bytes from hexAddr and the first three from fcs are each written in
            // reverse order, on either side of the fixed 0x00 0x10 pair. hexAddr must therefore
            // yield at least four bytes and fcs at least three.
            return byteArrayOf(0x01,0x04,hex[3],hex[2],hex[1],hex[0],0x00,0x10,fcsByteArr[2],fcsByteArr[1],fcsByteArr[0])
        }

        /**
         * 检查任务队列
         */
        fun checkTaskInfo(){
            // Does nothing when there are no tasks or no connection. Otherwise it sends the first
            // task with ck_status 1, but only when that task differs from Constant.currentTask and
            // no upgrade is running.
            val taskList = Constant.taskList
            if (taskList.isNullOrEmpty() || !Constant.bleConnected) return
            val selectedItem =
                taskList.firstOrNull { it.ck_status == 1 } ?: return
            if (selectedItem.taskId != Constant.currentTask.taskId && !Constant.upgradeState) {
                taskList.firstOrNull { it.ck_status == 1 }?.let {
                    BleServiceManager.getInstance().sendMsg(getSetTaskCmd(it))
                    BleServiceManager.getInstance().sendMsg(getQueryTaskCmd())
                }
            }
        }
    }
}
