/*
 * Collects host facts through the Sigar library and returns each group as a flat map from string
 * keys to values. Each getter creates its own Sigar instance and closes it before returning, so
 * the getters share no state and can be called in any order. In the CPU and memory getters a
 * SigarException is printed and swallowed, so the caller may get a partly filled or empty map
 * instead of an exception.
 */
package cn.jalvovio.framework.util;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.hyperic.sigar.CpuInfo;
import org.hyperic.sigar.CpuPerc;
import org.hyperic.sigar.Mem;
import org.hyperic.sigar.NetInfo;
import org.hyperic.sigar.OperatingSystem;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;
import org.hyperic.sigar.Swap;

/**
 * 使用Sigar获取系统相关配置
 */
public class ServerInfoUtil {

    /**
     * Prints the three maps in turn as a quick manual check.
     */
    public static void main(String[] args) {
    	System.out.println(getCpuInfo());
    	System.out.println(getMemInfo());
    	System.out.println(getSystemInfo());
	}
    /**
     * 获取CPU的配置信息
     */
    public static Map<String,Object> getCpuInfo(){
    	Sigar sigar = new Sigar();
        Map<String,Object> map = new HashMap<String, Object>();
    	try{
    		// CORE is the number of entries Sigar reports, and the loop below builds one map per
    		// entry; if this call throws, neither CORE nor INFO is set.
    		int cpuLength = sigar.getCpuInfoList().length;
    		map.put("CORE", cpuLength);
		  	CpuInfo[] infos = sigar.getCpuInfoList();
		  	CpuPerc[] percInfos = sigar.getCpuPercList();
		  	List<Map<String,Object>> cpuList = new LinkedList<Map<String,Object>>();
		  	Map<String,Object> cpuMap = null;
			for(int i=0;i<infos.length;i++){//不管是单块CPU还是多CPU都适用
			    CpuInfo info = infos[i];
			    // The usage list is read at the same index as the info list, so it must have at
			    // least as many entries, or an ArrayIndexOutOfBoundsException escapes the
			    // SigarException catch.
			    CpuPerc percInfo = percInfos[i];
			    cpuMap = new HashMap<String, Object>();
			    cpuMap.put("MHZ", info.getMhz());//CPU的总量MHz
			    cpuMap.put("VENDOR", info.getVendor());//CPU生产商
			    cpuMap.put("MODEL", info.getModel());//CPU型号
			    cpuMap.put("SYSTEM", percInfo.getSys());//获得CPU的系统使用率
			    cpuMap.put("USER", percInfo.getUser());//获得CPU的用户使用率
			    cpuMap.put("WAIT", percInfo.getWait());//当前等待率
			    cpuMap.put("NICE", percInfo.getNice());
			    cpuMap.put("IDLE", percInfo.getIdle());//当前空闲率
			    cpuList.add(cpuMap);
			}
			// INFO is added only after every entry succeeds, so a failure inside the loop leaves
			// only CORE in the map.
			map.put("INFO", cpuList);
		}catch(SigarException e1){
			e1.printStackTrace();
		}finally{
            sigar.close();
    	}
    	return map;
    }

    /**
     * 获取内存信息
     */
    public static Map<String,Object> getMemInfo(){
    	Sigar sigar = new Sigar();
        Map<String,Object> map = new HashMap<String, Object>();
    	try{
    		Mem mem = sigar.getMem();
    		// Integer division truncates to whole units, e.g. 8589934592 becomes 8192.
    		map.put("MEMTOTAL", (mem.getTotal()/1024/1024));// 内存总量
    		map.put("MEMUSED", (mem.getUsed()/1024/1024));// 当前内存使用量
    		map.put("MEMFREE", (mem.getFree()/1024/1024));// 当前内存剩余量
    		Swap swap = sigar.getSwap();
    		// Swap is divided by 1024 only once, so these figures are 1024 times larger than
    		// memory figures of the same size, e.g. 2147483648 becomes 2097152.
    		map.put("SWAPTOTAL", (swap.getTotal()/1024));// 交换区总量
    		map.put("SWAPUSED", (swap.getUsed()/1024));// 当前交换区使用量
    		map.put("SWAPFREE", (swap.getFree()/1024));// 当前交换区剩余量
		}catch(SigarException e){
			e.printStackTrace();
		}finally{
            sigar.close();
    	}
    	return map;
    }

    /**
     * 获取系统信息
     */
    public static Map<String,Object> getSystemInfo(){
    	Sigar sigar = new Sigar();
        Map<String,Object> map = new HashMap<String, Object>();
    	String hostname = "";
    	try{
    		// The name lookup is tried first, and the Sigar instance is used only if it throws;
    		// the fixed string is the last fallback.
    		InetAddress address = InetAddress.getLocalHost();
            hostname = address.getHostName();// 获取本机机器名称
        } catch (Exception exc) {
			try {
				NetInfo net = sigar.getNetInfo();
				hostname = net.getHostName();
			} catch (SigarException e) {
				hostname = "localhost.unknown";
			}finally{
                sigar.close();
			}
		}finally{
            sigar.close();
		}
        map.put("HOSTNAME", hostname);
        // OperatingSystem comes from a static factory, not the closed Sigar instance; each key is
        // the literal getter name.
        OperatingSystem OS = OperatingSystem.getInstance();
        //获得操作系统的构架
        map.put("OS.getArch", OS.getArch());
        //获得操作系统CPU的字节顺序
        map.put("OS.getCpuEndian", OS.getCpuEndian());
        //获得操作系统的数据模型
        map.put("OS.getDataModel", OS.getDataModel());
        //获得操作系统的简短描叙
        map.put("OS.getDescription", OS.getDescription());
        //获得操作系统的硬件结构
        map.put("OS.getMachine", OS.getMachine());
        //获得操作系统的名字
        map.put("OS.getName", OS.getName());
        //获得操作系统的补丁级别
        map.put("OS.getPatchLevel", OS.getPatchLevel());
        //获得系统的标准化名称
        map.put("OS.getVendor", OS.getVendor());
        //获得操作系统的代号
        map.put("OS.getVendorCodeName", OS.getVendorCodeName());
        //获得系统的名字
        map.put("OS.getVendorName", OS.getVendorName());
        //获得系统的版本
        map.put("OS.getVendorVersion", OS.getVendorVersion());
        //获得系统的版本
        map.put("OS.getVersion", OS.getVersion());
    	return map;
    }

}
